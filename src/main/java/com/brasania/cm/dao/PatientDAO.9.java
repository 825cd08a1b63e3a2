package com.brasania.cm.dao;
import com.altedor.bean.CMPatientInfoBean;
import com.altedor.bean.PatientLanguage;
import com.altedor.ptf.common.enums.Product;
import com.altedor.ptf.common.ts.entity.Address;
import com.altedor.ptf.common.ts.entity.AssignedEntity;
import com.altedor.ptf.common.ts.entity.AssociatedPerson;
import com.altedor.ptf.common.ts.entity.Author;
import com.altedor.ptf.common.ts.entity.CD;
import com.altedor.ptf.common.ts.entity.ElectronicAccess;
import com.altedor.ptf.common.ts.entity.ID;
import com.altedor.ptf.common.ts.entity.LanguageCommunication;
import com.altedor.ptf.common.ts.entity.LegalAuthenticator;
import com.altedor.ptf.common.ts.entity.Name;
import com.altedor.ptf.common.ts.entity.NameElement;
import com.altedor.ptf.common.ts.entity.Patient;
import com.altedor.ptf.common.ts.entity.Telecom;
import com.altedor.ptf.common.ts.util.KeyGenerator;
import com.altedor.ptf.common.utils.CommonSectionParserUtil;
import com.altedor.ptf.common.utils.D1Constants;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import org.apache.commons.collections.CollectionUtils;
import org.apache.commons.lang3.StringUtils;
import org.springframework.jdbc.support.rowset.SqlRowSet;
import org.springframework.stereotype.Repository;

/**
 * Repository bean that overlays demographics from the consolidated-patient stored procedure onto a
 * Patient it is given and returns that same Patient.
 */
@Repository("cmPatientDao")
public class PatientDAO extends BaseDAO {

	@SuppressWarnings("unused")
	public Patient getAndConsolidatePatientDemographics(long orgId, long groupId, String connectionType, int patient_Key, Patient lastestNonConsolidatedPatient) throws Exception {
		Patient bean = null;
                bean= lastestNonConsolidatedPatient;
		
		// One call returns every row for the patient key; the loop below expects the first row to
		// hold the demographics and the later rows to add one language or granular race or
		// ethnicity code each.
		SqlRowSet rowSet = getJdbcTemplate().queryForRowSet("uspGetConsolidatedPatientInfoDetails @PatientID=?", Integer.valueOf(patient_Key));
	
		// The author list is always replaced with one fixed CM author stamped with the current
		// time, whether or not the procedure returns any rows.
		List<Author> authors = new ArrayList<Author>();
		Author objAuthor = new Author();
		objAuthor.setTime(new Date());
		AssignedEntity assignedEntity = new AssignedEntity();
		assignedEntity.setCustomRoot("2.16.840.1.113883.3.6418");
		assignedEntity.setCustomExtension(Product.PRODUCTS.CM.toString());
		List<ID> authorIdList = new ArrayList<ID>();
		ID authorId = new ID();
		authorId.setRoot("2.16.840.1.113883.3.6418");
		authorId.setExtension(Product.PRODUCTS.CM.toString());
		authorIdList.add(authorId);
		assignedEntity.setIdList(authorIdList);
		AssociatedPerson associatedPerson12 = new AssociatedPerson();
		List<Name> nameArray12 = new ArrayList<Name>();
		Name names = new Name();
		List<NameElement> givenArray = new ArrayList<NameElement>();
		List<NameElement> familyArray = new ArrayList<NameElement>();
		NameElement  name1 = new NameElement("Demo", null);
		NameElement  name2 = new NameElement("Provider", null);
		givenArray.add(name1);
		familyArray.add(name2);
		names.setGivenArray(givenArray);
		names.setFamilyArray(familyArray);
		nameArray12.add(names);
		associatedPerson12.setNameArray(nameArray12);
		assignedEntity.setAssociatedPerson(associatedPerson12);
		objAuthor.setAssignedAuthor(assignedEntity);
		authors.add(objAuthor);
            // Done before the row set is read, so the author is replaced even when no patient row
            // comes back.
            bean.setAuthorList(authors);
	
		// The data enterer built from here on is never attached; the bean's data enterer is always
		// cleared.
		AssignedEntity dataEnterer = new AssignedEntity();
		List<ID> dataEntererIdIdList = new ArrayList<ID>();
		ID dataEntererId = new ID();
		dataEntererId.setRoot("2.16.840.1.113883.3.6418");
		dataEntererId.setExtension(Product.PRODUCTS.CM.toString());
		dataEntererIdIdList.add(dataEntererId);
		dataEnterer.setIdList(dataEntererIdIdList);
		AssociatedPerson dataEntererPerson = new AssociatedPerson();
		dataEntererPerson.setId((long) 1);
		List<Name> entererNameArray = new ArrayList<Name>();
		Name entererName = new Name();
		List<NameElement> enterergivenArray = new ArrayList<NameElement>();
		NameElement enterergivenName = new NameElement("Robin", null);
		enterergivenArray.add(enterergivenName);
		List<NameElement> entererfamilyArray = new ArrayList<NameElement>();
		NameElement entererfamilyName = new NameElement("Morrow", null);
		entererfamilyArray.add(entererfamilyName);
		entererName.setFamilyArray(entererfamilyArray);
		entererName.setGivenArray(enterergivenArray);
		entererNameArray.add(entererName);
		dataEntererPerson.setNameArray(entererNameArray);
		dataEnterer.setAssociatedPerson(dataEntererPerson);
                // Always cleared, whatever the incoming Patient held.
                bean.setDataEnterer(null);
	
		// The legal authenticator built here is not attached to the bean, which is cleared below.
		LegalAuthenticator legalAuthenticator = new LegalAuthenticator();
		legalAuthenticator.setRoot("2.16.840.1.113883.3.6418");
		legalAuthenticator.setExtension(Product.PRODUCTS.CM.toString());
	
		List<Address> listAddresses = new ArrayList<Address>();
		// Copies the incoming addresses before the address step below reassigns their ids; this
		// throws if getAddresses() returns null.
		listAddresses.addAll(bean.getAddresses());
		legalAuthenticator.setAddressList(listAddresses);
	
		Telecom legalAuthTel = new Telecom();
		legalAuthTel.setPhone("tel:+1(555)-555-1002");
		legalAuthTel.setUse("WP");
		List<Telecom> telList = new ArrayList<Telecom>();
		telList.add(legalAuthTel);
		legalAuthenticator.setTelecomList(telList);
	
		legalAuthenticator.setTime(new Date());
		legalAuthenticator.setGivenName("Casey");
		legalAuthenticator.setLastName("Morrow");
                // Always cleared, so any legal authenticator on the incoming Patient is dropped.
                bean.setLegalAuthenticator(null);
	
		// The informant list built here is not attached to the bean, which is cleared below.
		List<AssignedEntity> informant = new ArrayList<>();
		AssignedEntity informantAssignedEntity = new AssignedEntity();
		List<ID> idList = new ArrayList<ID>();
		ID id = new ID();
		id.setRoot("2.16.840.1.113883.3.6418");
		id.setExtension(Product.PRODUCTS.CM.toString());
		idList.add(id);
		informantAssignedEntity.setIdList(idList);
		informantAssignedEntity.setCustomRoot("2.16.840.1.113883.3.6418");
		informantAssignedEntity.setCustomExtension(Product.PRODUCTS.CM.toString());
		// Shares the bean's address set itself instead of a copy, so later edits to the first
		// address would show here as well.
		informantAssignedEntity.setAddresses(bean.getAddresses());
		AssociatedPerson informantPerson = new AssociatedPerson();
		List<Name> nameArray2 = new ArrayList<Name>();
		Name personName = new Name();
		List<NameElement> givenArray2 = new ArrayList<NameElement>();
		NameElement givenName = new NameElement("Casey", null);
		givenArray2.add(givenName);
		List<NameElement> familyArray2 = new ArrayList<NameElement>();
		NameElement familyName = new NameElement("Morrow", null);
		familyArray2.add(familyName);
		personName.setFamilyArray(familyArray2);
		personName.setGivenArray(givenArray2);
		nameArray2.add(personName);
		informantPerson.setNameArray(nameArray2);
		informantAssignedEntity.setAssociatedPerson(informantPerson);
		informant.add(informantAssignedEntity);
                // Always cleared, so any informant on the incoming Patient is dropped.
                bean.setInformant(null);
	
		if (rowSet != null) {
			// Collects values across all rows; every field set on the bean later comes from this
			// object, not from the row set directly.
			CMPatientInfoBean cmPatient = new CMPatientInfoBean();
			while (rowSet.next()) {
                            
                            // the first row carries the demographics, later rows only add languages and granular codes
                            if(StringUtils.isBlank(cmPatient.getPatientId())){
                                // From this row on, a non-blank PatientID sends every following
                                // row to the else branch; if PatientID is blank, the next row is
                                // read as the first one again.
                                cmPatient.setPatientId(rowSet.getString("PatientID"));
                                if(rowSet.getDate("PatientCreateDateTime") != null){
                                    cmPatient.setPatientUserCreateDate(rowSet.getDate("PatientCreateDateTime"));
                                }
                                
                                // 01/01/1900 is treated as no date of birth and skipped, so a
                                // bean's existing date of birth is kept. toLowerCase has no effect
                                // before equalsIgnoreCase.
                                if(StringUtils.isNotBlank(rowSet.getString("DOB")) && !rowSet.getString("DOB").toLowerCase().equalsIgnoreCase("01/01/1900")){
                                    cmPatient.setDob(rowSet.getString("DOB"));
                                }
                                if(StringUtils.isNotBlank(rowSet.getString("PPID"))){
                                    cmPatient.setPpid(rowSet.getString("PPID"));
                                }
                                if(StringUtils.isNotBlank(rowSet.getString("patientidroot"))){
                                    cmPatient.setPatientIdRoot(rowSet.getString("patientidroot"));
                                }
        
                                if(StringUtils.isNotBlank(rowSet.getString("GenderCode"))){
                                    cmPatient.setGender(rowSet.getString("GenderCode"));
                                }
                                
                                 //addStreet
                                if(rowSet.getString("address") != null){
                                    cmPatient.setStreet(rowSet.getString("address"));
                                }
        
                                //addCity
                                if(rowSet.getString("City") != null){
                                    cmPatient.setCity(rowSet.getString("City"));
                                }
				
                                //addState
                                if(rowSet.getString("State") != null){
                                    cmPatient.setState(rowSet.getString("State"));
                                }

                                //Zip
                                if(rowSet.getString("ZIP") != null){
                                    cmPatient.setZip(rowSet.getString("ZIP"));
                                }

                                //Country 
                                if(rowSet.getString("Country") != null){
                                    cmPatient.setCountry(rowSet.getString("Country"));
                                }


                                //BirthName
                                if(rowSet.getString("BirthName") != null){
                                    cmPatient.setBirthName(rowSet.getString("BirthName"));
                                }

                                //GivenName
                                if(rowSet.getString("PatientFirstName") != null){
                                    cmPatient.setFirstName(rowSet.getString("PatientFirstName"));
                                }

                                 //LastName
                                if(rowSet.getString("PatientLastName") != null){
                                    cmPatient.setLastName(rowSet.getString("PatientLastName"));
                                }

                             

                                 if (rowSet.getString("PatientMiddleName") != null) {
                                    cmPatient.setMiddleName(rowSet.getString("PatientMiddleName"));
                                }
                                 
                                  if (rowSet.getString("Suffix") != null) {
                                    cmPatient.setSuffix(rowSet.getString("Suffix"));
                                }
		   		
                                //Home phone
				 if(rowSet.getString("phoneHome") != null){
                                     cmPatient.setPhoneHome(rowSet.getString("phoneHome")); 
                                 }
			   
                                //Work phone
				if(rowSet.getString("phoneWork") != null){
					cmPatient.setPhoneWork(rowSet.getString("phoneWork"));
				}
					
                                //Mobile Phone
				if(rowSet.getString("phoneMobile") != null){
					cmPatient.setPhoneMobile(rowSet.getString("phoneMobile"));
				}	
				
                                if(rowSet.getString("prefferedPhone") != null && !rowSet.getString("prefferedPhone").isEmpty()){
                                    cmPatient.setPrefferedPhone(rowSet
                                            .getString("prefferedPhone"));
                                }
				 
                                //email
                                if(rowSet.getString("email") != null && !rowSet.getString("email").isEmpty()){
                                    cmPatient.setEmail(rowSet.getString("email"));
                                }
				
				 if(rowSet.getString("MaritalStatus") != null){
					cmPatient.setMaritalStatus(rowSet.getString("MaritalStatus"));
				}
				
				 if (rowSet.getString("RaceCode") != null && !rowSet.getString("RaceCode").isEmpty()) {
                                     cmPatient.setRaceCode(rowSet.getString("RaceCode"));
                                 }
			   
				 // Granular race and ethnicity codes are read on the first row as well, not only
				 // on later rows, so a code on the first row is not lost.
				 if (rowSet.getString("GranularRaceCode") != null && !rowSet.getString("GranularRaceCode").isEmpty()) {
                                     CD granularRace = new CD();
				granularRace.setCode(rowSet.getString("GranularRaceCode"));
				granularRace.setDisplayName(rowSet.getString("GranularRace"));
				granularRace.setCodeSystem (D1Constants.CDCRace_EthnicityCode);
				granularRace.setCodeSystemName(D1Constants.CDCRace_EthnicityName);
                                // The set relies on CD's equals and hashCode; if CD does not
                                // override them, codes repeated across rows are kept more than
                                // once.
                                cmPatient.getSdtcRaceSet().add(granularRace);
                                 }
				
				 if (rowSet.getString("GranularEthnicityCode") != null && !rowSet.getString("GranularEthnicityCode").isEmpty()) {
                                     CD granularEthinicity = new CD();
                                     
                                     granularEthinicity.setCode(rowSet
                                             .getString("GranularEthnicityCode"));
                                     granularEthinicity.setDisplayName(rowSet.getString("GranularEthnicity"));
                                     granularEthinicity.setCodeSystem (D1Constants.CDCRace_EthnicityCode);
                                     granularEthinicity.setCodeSystemName(D1Constants.CDCRace_EthnicityName);
                                     cmPatient.getSdtcEthnicitySet().add(granularEthinicity);
                                 }
				if (rowSet.getString("RaceName") != null && !rowSet.getString("RaceName").isEmpty()) {
                                    cmPatient.setRaceName(rowSet.getString("RaceName"));
                                }
                                 if (rowSet.getString("ReligionCode") != null && !rowSet.getString("ReligionCode").isEmpty()) {
                                    cmPatient.setReligionCode(rowSet.getString("ReligionCode"));
                                }
                                  if (rowSet.getString("ReligionName") != null && !rowSet.getString("ReligionName").isEmpty()) {
                                    cmPatient.setReligionName(rowSet.getString("ReligionName"));
                                }
                                  if (rowSet.getString("BirthPlace") != null && !rowSet.getString("BirthPlace").isEmpty()) {
                                    cmPatient.setBirthPlace(rowSet.getString("BirthPlace"));
                                }
		                
				if (rowSet.getString("PlcBirState") != null) {
					// Keeps only the part after the first "::", so "X::Y" becomes "Y"; "X::" makes
					// split return one element, and [1] then throws
					// ArrayIndexOutOfBoundsException.
					if (rowSet.getString("PlcBirState").contains("::")) {
						cmPatient.setPlcBirthState(rowSet.getString("PlcBirState").split("::")[1]);
					}else {
						cmPatient.setPlcBirthState(rowSet.getString("PlcBirState"));
					}                                       
				}
		    
				if (rowSet.getString("PlcBirCountry") != null) {
					if (rowSet.getString("PlcBirCountry").contains("::")) {
						cmPatient.setPlcBirthCountry(rowSet.getString("PlcBirCountry").split("::")[1]);
                                            }else {
						cmPatient.setPlcBirthCountry(rowSet.getString("PlcBirCountry"));
					}
				}
					
				// A row only adds a language when LanguageName is present, even if LanguageCode is
				// set; the flag is read with getBoolean, so a null flag reads as false.
				if (rowSet.getString("LanguageName") != null) {
                                    PatientLanguage language = new PatientLanguage();
                                    language.setLanguageName(rowSet.getString("LanguageName"));
                                    language.setLanguageCode(rowSet.getString("LanguageCode"));
                                    language.setPreferred(rowSet.getBoolean("PreferedLanguageFlag"));
                                    cmPatient.getLanguages().add(language);
                                }
		
                                // EthnicName is taken only together with a non-blank EthnicCode.
                                if (StringUtils.isNotBlank(rowSet.getString("EthnicCode"))) {
                                    cmPatient.setEthnicCode(rowSet.getString("EthnicCode"));
                                    cmPatient.setEthnicName(rowSet.getString("EthnicName"));
		                        }
                            }else{
                                // The first row's language is added above, so each row adds its
                                // own language once; the same language on two rows is added twice.
                                if (rowSet.getString("LanguageName") != null) {
		    			PatientLanguage language = new PatientLanguage();
		    			language.setLanguageName(rowSet.getString("LanguageName"));
		    			language.setLanguageCode(rowSet.getString("LanguageCode"));
		    			language.setPreferred(rowSet.getBoolean("PreferedLanguageFlag"));
		    			cmPatient.getLanguages().add(language);
		    		}
				
		    		if (rowSet.getString("GranularRaceCode") != null && !rowSet.getString("GranularRaceCode").isEmpty()) {
                                    CD granularRace = new CD();
		    			granularRace.setCode(rowSet.getString("GranularRaceCode"));
		    			granularRace.setDisplayName(rowSet.getString("GranularRace"));
		    			granularRace.setCodeSystem (D1Constants.CDCRace_EthnicityCode);
		    			granularRace.setCodeSystemName(D1Constants.CDCRace_EthnicityName);
                                    cmPatient.getSdtcRaceSet().add(granularRace);
                                }
							
		    		if (rowSet.getString("GranularEthnicityCode") != null && !rowSet.getString("GranularEthnicityCode").isEmpty()) {
                                    CD granularEthinicity = new CD();
		    			
		    			granularEthinicity.setCode(rowSet.getString("GranularEthnicityCode"));
		    			granularEthinicity.setDisplayName(rowSet.getString("GranularEthnicity"));
		    			granularEthinicity.setCodeSystem (D1Constants.CDCRace_EthnicityCode);
		    			granularEthinicity.setCodeSystemName(D1Constants.CDCRace_EthnicityName);
                                    cmPatient.getSdtcEthnicitySet().add(granularEthinicity);
                                }
		    	
                            }
			}
                        
                        // If the row set was empty or PatientID was blank, nothing below runs and
                        // the bean keeps its incoming demographics, apart from the author, data
                        // enterer, legal authenticator and informant handled above.
                        if(cmPatient != null
                                        && StringUtils.isNotBlank(cmPatient.getPatientId())){
                                
                                // Electronic access is set only when a create date was found, so
                                // an existing value is kept otherwise.
                                if(cmPatient.getPatientUserCreateDate() != null ){
                                    ElectronicAccess electronicAccess = new ElectronicAccess();
                                    electronicAccess.setId(KeyGenerator.generateKey());
                                    electronicAccess.setWasApiLoginInformationGivenDate(cmPatient.getPatientUserCreateDate());
                                    bean.setElectronicAccess(electronicAccess);
                                }
                                
				//setDateOfBirth
				if (StringUtils.isNotBlank(cmPatient.getDob())) {
                                    bean.setDateOfBirth(cmPatient.getDob());
                                }
				
				//setPpid
				if (StringUtils.isNotBlank(cmPatient.getPpid())) {
                                    // Long.valueOf throws NumberFormatException on a PPID that is
                                    // not numeric. Without a PPID the bean gets a freshly
                                    // generated key, so its id is not stable from one call to the
                                    // next.
                                    bean.setId(Long.valueOf(cmPatient.getPpid()));
                                }else {
                                    bean.setId(KeyGenerator.generateKey());
                                }


                           // ADDRESS 
				if(bean.getAddresses() != null && !bean.getAddresses().isEmpty()){
					// Only the first element the set's iterator returns is overwritten; with more
					// than one address, which element that is depends on the set's ordering.
					Address objAddress = (Address) bean.getAddresses().iterator().next();
                                        
				    // The id is regenerated on every call, even when the address already had one.
				    objAddress.setId(KeyGenerator.generateKey());
                                            
                                            // Blank parts become "UNK" rather than staying empty,
                                            // so every part of the address is always filled.
                                            if(StringUtils.isNotBlank(cmPatient.getStreet())){
						List<String> street = new ArrayList<>();
						street.add(cmPatient.getStreet());
                                                objAddress.setStreet(street);
					}else{
						List<String> street = new ArrayList<>();
						street.add("UNK");
                                                objAddress.setStreet(street);
					}
						
					if(StringUtils.isNotBlank(cmPatient.getCity())){
                                                objAddress.setCity(cmPatient.getCity());
					}else{
                                            objAddress.setCity("UNK");
					}
						
					if(StringUtils.isNotBlank(cmPatient.getState())){
                                                objAddress.setState(cmPatient.getState());
					}else{
                                            objAddress.setState("UNK");
					}
					
					if(StringUtils.isNotBlank(cmPatient.getZip())){
                                                objAddress.setPostalCode(cmPatient.getZip());
					}else{
                                            objAddress.setPostalCode("UNK");
					}
						
					if(StringUtils.isNotBlank(cmPatient.getCountry())){
                                                objAddress.setCountry(cmPatient.getCountry());
					}else{
                                            objAddress.setCountry("UNK");
					}
                                }else{
                                    Address objAddress = new Address();
                                        
                                        objAddress.setId(KeyGenerator.generateKey());
                                        
                                        if(StringUtils.isNotBlank(cmPatient.getStreet())){
						List<String> street = new ArrayList<>();
						street.add(cmPatient.getStreet());
                                                objAddress.setStreet(street);
					}else{
						List<String> street = new ArrayList<>();
						street.add("UNK");
                                                objAddress.setStreet(street);
					}
						
					if(StringUtils.isNotBlank(cmPatient.getCity())){
                                                objAddress.setCity(cmPatient.getCity());
					}else{
                                            objAddress.setCity("UNK");
					}
						
					if(StringUtils.isNotBlank(cmPatient.getState())){
                                                objAddress.setState(cmPatient.getState());
					}else{
                                            objAddress.setState("UNK");
					}
					
					if(StringUtils.isNotBlank(cmPatient.getZip())){
                                                objAddress.setPostalCode(cmPatient.getZip());
					}else{
                                            objAddress.setPostalCode("UNK");
					}
						
					if(StringUtils.isNotBlank(cmPatient.getCountry())){
                                                objAddress.setCountry(cmPatient.getCountry());
					}else{
                                            objAddress.setCountry("UNK");
					}
                                        
                                        // Replaces the address collection with a new HashSet
                                        // holding only this address.
                                        Set<Address>addressSet = new HashSet<>();
                                        addressSet.add(objAddress);
                                        bean.setAddresses(addressSet);
				}
				
				//set gender
				if(StringUtils.isNotBlank(cmPatient.getGender())){
                                        CD gender = new CD();
					String genderCode = cmPatient.getGender();
                                        gender.setCode(genderCode);
					gender.setCodeSystem(D1Constants.HL7GenderCode);
                                        gender.setCodeSystemName(D1Constants.HL7GenderName);
					// Only F, M and UN get a display name; any other code is sent as "UNK" with no
					// display name, while the code system is still set.
					switch (genderCode) {
						case "F":
						{
                                                    gender.setDisplayName("Female");
							break;
						}
						case "M":
						{
                                                    gender.setDisplayName("Male");
							break;
						}
						case "UN":
						{
                                                    gender.setDisplayName("Undifferentiated");
							break;
						}
						default:
						{
						  gender.setCode("UNK");
						  break;
						}
					}
					bean.setGender(gender);
				}
                                
            		List<Name> patientNameList = new ArrayList<>();
            		// Created eagerly, so it is never null; the null check further down always
            		// passes and only the given-name test matters.
            		Name birthName = new Name();
            		Name mainName = null;
            		List<NameElement> givenNameArray = new ArrayList<>();
            		List<NameElement> familyNameArray = new ArrayList<>();
                        List<NameElement> suffixNameArray = new ArrayList<>();
            		
            		if(StringUtils.isNotBlank(cmPatient.getBirthName())){
							List<NameElement> birthGivenNameArray = new ArrayList<>();
							NameElement objName =  new NameElement();
							objName.setValue(cmPatient.getBirthName());
							// A birth name is set as a given name with the BR qualifier; the last
							// name and middle name are added to it as well.
							objName.setQualifier("BR");
							birthGivenNameArray.add(objName);

							birthName.setGivenArray(birthGivenNameArray);
						}
            		

            		if(StringUtils.isNotBlank(cmPatient.getFirstName())){
                                mainName = new Name();
            			NameElement objName =  new NameElement();
            			objName.setValue(cmPatient.getFirstName());
		    			givenNameArray.add(objName);
                                    bean.setGivenName(cmPatient.getFirstName());
            		}
					
            		if(StringUtils.isNotBlank(cmPatient.getLastName())){
                                if(mainName == null){
                                    mainName = new Name();
                                }
                                NameElement objName =  new NameElement();
						objName.setValue(cmPatient.getLastName());
						familyNameArray.add(objName);
            			
                                if(StringUtils.isNotBlank(cmPatient.getBirthName())){
                                    // Shares the same family list object as mainName, so both
                                    // names carry the same family elements.
                                    birthName.setFamilyArray(familyNameArray);
                                }
                        bean.setLastName(cmPatient.getLastName());
            		}
            		

            		if(StringUtils.isNotBlank(cmPatient.getMiddleName())){
                                if(mainName == null){
                                    mainName = new Name();
                                }
                                NameElement objName =  new NameElement();
						objName.setValue(cmPatient.getMiddleName());
						givenNameArray.add(objName);
            			if(StringUtils.isNotBlank(cmPatient.getBirthName())){
								// The middle name goes into both the main given list and the birth
								// name's given list as the same NameElement object.
								birthName.getGivenArray().add(objName);
            			}
                    bean.setMiddleName(cmPatient.getMiddleName());
            		}


                                // The suffix is added only to mainName, never to the birth name.
                                if (StringUtils.isNotBlank(cmPatient.getSuffix())) {
                                    bean.setSuffix(cmPatient.getSuffix());
                                    if (mainName == null) {
                                        mainName = new Name();
                                    }
                                    NameElement objName = new NameElement();
                                    objName.setValue(cmPatient.getSuffix());
                                    suffixNameArray.add(objName);
                                }
				
            		if(mainName != null){
                                if (CollectionUtils.isNotEmpty(givenNameArray)) {
                                    mainName.setGivenArray(givenNameArray);
                                }
                                if (CollectionUtils.isNotEmpty(familyNameArray)) {
                                    mainName.setFamilyArray(familyNameArray);
                                }
                                
                                if(CollectionUtils.isNotEmpty(suffixNameArray)){
                                    mainName.setSuffixArray(suffixNameArray);
                                }
                                // this condition validate if there is birth name available at this time
                                if(birthName != null && CollectionUtils.isNotEmpty(birthName.getGivenArray())){ 
                                   patientNameList.add(birthName);
                                   
                                }else{
                                   patientNameList.add(mainName);
                                }
                                // When first, last, middle name and suffix are all blank, the
                                // bean's name list is left as it was.
                                bean.setNameList(patientNameList);
               
            		}

                        // Always replaces the bean's telecoms, even with an empty set when no
                        // phone or email is present.
                        Set<Telecom> telcom = new HashSet<>();
					
					
				if(StringUtils.isNotBlank(cmPatient.getPhoneHome())){
                                    Telecom homePhone = new Telecom();
                                    homePhone.setPhone("tel:"+cmPatient.getPhoneHome());
                                    homePhone.setUse("HP");
                                    telcom.add(homePhone);
				}
					
				if(StringUtils.isNotBlank(cmPatient.getPhoneWork())){
                                    Telecom workPhone = new Telecom();
                                    workPhone.setPhone("tel:"+cmPatient.getPhoneWork());
                                    workPhone.setUse("WP");
                                    telcom.add(workPhone);
				}
					
				if(StringUtils.isNotBlank(cmPatient.getPhoneMobile())){
                                    Telecom mobilePhone = new Telecom();
                                    mobilePhone.setPhone("tel:"+cmPatient.getPhoneMobile());
                                    mobilePhone.setUse("MC");
                                    telcom.add(mobilePhone);
				}
				
				if (StringUtils.isNotBlank(cmPatient.getPrefferedPhone())) {
                                    Telecom preferedPhone = new Telecom();
                                    // Uses "preferred:" in place of the "tel:" scheme and sets no
                                    // use code.
                                    preferedPhone.setPhone("preferred:"
                                            + cmPatient.getPrefferedPhone());
                                    telcom.add(preferedPhone);
                                }
                                
				//Set Email
				if(StringUtils.isNotBlank(cmPatient.getEmail())){
                                    Telecom email = new Telecom();
                                    // Email is stored through the phone setter with a "mailto:"
                                    // scheme and no use code.
                                    email.setPhone("mailto:"+cmPatient.getEmail());
                                    telcom.add(email);
				}
                            bean.setTelecoms(telcom);
					  
				// set marital status
				if(StringUtils.isNotBlank(cmPatient.getMaritalStatus())){
                                    bean.setMaritalStatus(CommonSectionParserUtil.createCD(cmPatient.getMaritalStatus(), D1Constants.HL7MaritalStatusCode, "Marital Status", null, null));
                            }
					
                            if (StringUtils.isNotBlank(cmPatient.getRaceCode())) {
                                bean.setRace(CommonSectionParserUtil.createCD(
			                    cmPatient.getRaceCode(), D1Constants.CDCRace_EthnicityCode, D1Constants.CDCRace_EthnicityName,
									cmPatient.getRaceName(), null));
				}else{
					// Race, religion and ethnicity are cleared when the procedure gives no code,
					// unlike date of birth and electronic access, which keep their old values.
					bean.setRace(null);
                                }
				
				if (CollectionUtils.isNotEmpty(cmPatient.getSdtcEthnicitySet())) {
                                    // Appends to the bean's existing lists without clearing them
                                    // first, so codes already on the incoming Patient are kept and
                                    // may repeat.
                                    bean.getSdtcEthnicityList().addAll(cmPatient.getSdtcEthnicitySet());
                                }
				if (CollectionUtils.isNotEmpty(cmPatient.getSdtcRaceSet())) {
                                    bean.getSdtcRaceList().addAll(cmPatient.getSdtcRaceSet());
                                }
					   
				if(StringUtils.isNotBlank(cmPatient.getReligionCode())){
                                    bean.setReilgion(CommonSectionParserUtil.createCD(cmPatient.getReligionCode(), D1Constants.HL7ReligiousAffiliationCode, D1Constants.HL7ReligiousAffiliationName, cmPatient.getReligionName(), null));
				}else{
					 bean.setReilgion(null);
				}
					
				// Always set, even when every part is blank, so the bean ends up with a non-null
				// place of birth that may be empty.
				Address placeofBirth = new Address();
				if(StringUtils.isNotBlank(cmPatient.getBirthPlace())) {
                                    placeofBirth.setCity(cmPatient.getBirthPlace());
				}else{
					placeofBirth.setCity(null);
                                }
				
				if(StringUtils.isNotBlank(cmPatient.getPlcBirthState())){
					// Values were already split on "::" when read, so this second split runs only
					// on text that still has a second "::", such as "A::B::C", where it leaves
					// "C".
					if(cmPatient.getPlcBirthState().contains("::")){
                                            placeofBirth.setState(cmPatient.getPlcBirthState().split("::")[1]);
					}else{
                                            placeofBirth.setState(cmPatient.getPlcBirthState());
                                        }
				}
				
				if(StringUtils.isNotBlank(cmPatient.getPlcBirthCountry())){
					if(cmPatient.getPlcBirthCountry().contains("::")){
                                            placeofBirth.setCountry(cmPatient.getPlcBirthCountry().split("::")[1]);
					}else{
                                            placeofBirth.setCountry(cmPatient.getPlcBirthCountry());
                                        }
				}
				
                            bean.setPlaceOfBirth(placeofBirth);
                            
					
				if(CollectionUtils.isNotEmpty(cmPatient.getLanguages())){
                                    // Only the language code is sent; the name read from the rows
                                    // is dropped here.
                                    for(PatientLanguage languge : cmPatient.getLanguages()){
                                        
                                         LanguageCommunication objLanguage = new LanguageCommunication();
                                       
                                        CD languageCD = new CD();
                                        languageCD.setCode(languge.getLanguageCode());
                                        
                                        objLanguage.setLanguageCode(languageCD);
                                        objLanguage.setPreferenceInd(languge.isPreferred());
                                        
					// Appends to the bean's existing languages, so calling this more than once on
					// the same Patient adds the languages again.
					bean.getLangCommunication().add(objLanguage);
					}
                                    
        		}else{
                            // With no language rows, any languages on the incoming Patient are
                            // removed.
                            bean.getLangCommunication().clear();
        		}
				
                            if (StringUtils.isNotBlank(cmPatient.getEthnicCode())) {
                                bean.setEthnicity(CommonSectionParserUtil.createCD(cmPatient.getEthnicCode(), D1Constants.CDCRace_EthnicityCode, D1Constants.CDCRace_EthnicityName, cmPatient.getEthnicName(), null));
				}else{
					bean.setEthnicity(null);
				}
	  
			}
		}
		
		
		// The same object that was passed in; every change above was made to it in place.
		return lastestNonConsolidatedPatient;
	}


}
