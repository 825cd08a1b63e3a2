/*
 * Provides two shared Jackson ObjectMappers. Both leave out empty values when writing and ignore
 * unknown properties when reading. The PP mapper also reads and writes dates as month/day/year
 * hour:minute. Each mapper is built by its holder class the first time its getter is called.
 */
package com.altedor.ptf.common.mapper;

import com.fasterxml.jackson.annotation.JsonInclude;
import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;

import java.text.SimpleDateFormat;

public class PTFMapper {

    /**
     * The holder-class idiom: the JVM builds SIMPLE_MAPPER once, on first access, with class
     * initialization making that thread-safe.
     */
    private static class SingleTonSimpleMapper{
        private static final ObjectMapper SIMPLE_MAPPER;

        static {
            SIMPLE_MAPPER=new ObjectMapper();
            SIMPLE_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            // This call replaces the NON_NULL setting. NON_EMPTY omits nulls as well as empty
            // strings, collections and maps.
            SIMPLE_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
            // Unknown JSON fields are ignored instead of failing deserialization.
            SIMPLE_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, Boolean.FALSE);
        }

    }
    /**
     * This method is used to get Simple ObjectMapper.
     *
     * @return Simple ObjectMapper.
     */
    public static ObjectMapper getSimpleObjectMapper(){
        return SingleTonSimpleMapper.SIMPLE_MAPPER;
    }

    private static class SingleTonPPMapper{

        private static final ObjectMapper PP_MAPPER;
        static {
        	SimpleDateFormat df = new SimpleDateFormat("MM/dd/yyyy HH:mm");
            PP_MAPPER=new ObjectMapper();
            PP_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_NULL);
            PP_MAPPER.setSerializationInclusion(JsonInclude.Include.NON_EMPTY);
            PP_MAPPER.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, Boolean.FALSE);
            // Every Date this mapper writes or reads uses the "MM/dd/yyyy HH:mm" pattern, so
            // seconds are dropped on output.
            PP_MAPPER.setDateFormat(df);
        }

    }

    public static ObjectMapper getPPObjectMapper(){
        return SingleTonPPMapper.PP_MAPPER;
    }

}
