package com.brasania.cm.util;

/**
 * The program's value formatting: the platform's (isEmpty, HL7 dates) under the program's name.
 */
public class FormatValues extends com.altedor.ptf.common.utils.FormatValues {
}
