/*
 * Builds an HL7 v2 lab order message for a patient, writes it to the output directory configured
 * for a lab system, and records that generation back in the configuration. generateLabOrderORM
 * loads the configuration through the DAO and requires an output path that is not blank. It then
 * creates the message with the factory, encodes it with a HAPI pipe parser, writes the file and
 * updates the configuration with the same timestamp and file name. The outcome is reported as an
 * integer status code instead of an exception.
 */
package com.altedor.ptf.common.ts.usmm.service;

import ca.uhn.hl7v2.DefaultHapiContext;
import ca.uhn.hl7v2.HapiContext;
import ca.uhn.hl7v2.model.Message;
import ca.uhn.hl7v2.parser.Parser;

import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.output.usmm.hl7v2.message.HL7v2MessageFactory;
import com.altedor.ptf.common.ts.usmm.dao.USMMDAO;
import com.altedor.ptf.common.ts.usmm.file.FileWrite;
import com.altedor.ptf.common.usmm.entity.USMMConfig;
import com.altedor.ptf.hl7v2.enums.MessageType;

import java.io.File;
import java.util.Date;

import org.apache.commons.lang.ArrayUtils;
import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.context.annotation.Lazy;
import org.springframework.stereotype.Service;

/**
 * The Class HL7v2MessageService.
 */
@Lazy
@Service("hL7v2MessageService")
public class HL7v2MessageService {

    private static final Logger logger = LoggerFactory.getLogger(HL7v2MessageService.class);

    @Autowired
    private USMMDAO usmmDAO;

    /**
     * Generate lab order ORM.
     *
     * @param patient the patient
     * @param labSystemID the  lab system ID
     * @param messageType the message type
     * @return the result code: 1 generated, 2 no configuration, 3 blank output path, -2 error
     */
    public int generateLabOrderORM(Patient patient, String labSystemID, MessageType messageType){
        logger.info("generateLabOrderORM --> Going to generate Lab Order for patientID: {} ", patient.getIdExtension());
        // Every path below reassigns this: 1 on success, 3 for a blank path, 2 for a missing
        // configuration, and -2 when anything throws.
        int retVl = -1;
        // Declared outside the try so the finally block can close the HAPI context whether
        // encoding succeeded or threw.
        HapiContext context = null;
        try {
            USMMConfig usmmConfig = usmmDAO.getUSMMConfig(labSystemID);
            if(usmmConfig != null){
                // A null, empty or whitespace-only output path skips generation and returns 3.
                if(StringUtils.isNotBlank(usmmConfig.getOutFilePath())) {
                    Message hl7V2Message = null;

                    // The message type's value selects which message structure the factory builds
                    // for the patient.
                    hl7V2Message = HL7v2MessageFactory.createMessage(patient,messageType.getValue());

                    context = new DefaultHapiContext();
                    Parser pipeParser = context.getPipeParser();
                    // Serialises the message in HAPI's pipe-delimited encoding; this string
                    // becomes the file content.
                    String hl7V2MessageSTR = pipeParser.encode(hl7V2Message);

                    // One timestamp is shared by the file write and the config update so both
                    // record the same generation instant.
                    Date generationDate = new Date();

                    //Create file at given path
                    String fileName = FileWrite.generateFile(patient.getProviderOrganization().getEnterpriseId(),patient.getIdExtension(), hl7V2MessageSTR,usmmConfig.getOutFilePath(), generationDate);

                    //Record the generation time and file name in the USMM config
                    usmmDAO.updateUSMMConfig(labSystemID, generationDate, fileName);

                    // Reached only when both the file write and the config update return normally;
                    // if either throws, the result is -2.
                    retVl = 1;
                    logger.info("generateLabOrderORM --> Lab Order generated successfully for labSystemID: {}",labSystemID);
                }else{
                    retVl = 3;
                    logger.info("generateLabOrderORM --> Invalid configurations in table for labSystemID: {}, in valid output path: {}", labSystemID,usmmConfig.getOutFilePath());
                }
            }else{
                retVl = 2;
                logger.error("generateLabOrderORM --> No configuration found for labSystemID: {}", labSystemID);
            }
        }catch (Exception e) {
            // Catches failures from the DAO lookup, message creation, encoding, file writing and
            // config update alike.
            logger.error("Error: {}", e);
            retVl = -2;
        } finally {
            if (context != null) {
                try {
                    // A failure while closing is only logged and does not change the status
                    // already chosen.
                    context.close();
                } catch (Exception e1) {
                    logger.error("Error: {}", e1);
                }
            }
        }
        return retVl;
    }


    /**
     * Validate config path
     *
     * @param path the out file path
     * @return Boolean
     */
    private static boolean validateConfigPath(String path)
    {
        boolean isValid = false;

        String[] pathArr = path.split(":");

        //Check the drive letter or path present in config is valid
        File[] rootDrive = File.listRoots();
        if(ArrayUtils.isNotEmpty(pathArr) && StringUtils.isNotBlank(pathArr[0])) {
            for (File sysDrive : rootDrive) {
                if (sysDrive.toString().toUpperCase().startsWith(pathArr[0].toUpperCase() + ":")) {
                    isValid = true;
                    System.out.println("Drive is valid : " + sysDrive);
                }
            }
        }
        return isValid;
    }
}
