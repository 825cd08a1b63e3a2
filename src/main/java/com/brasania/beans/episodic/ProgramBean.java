/*
 * Declares no fields or methods, so an instance carries no state.
 */
package com.brasania.beans.episodic;

public class ProgramBean {


}
