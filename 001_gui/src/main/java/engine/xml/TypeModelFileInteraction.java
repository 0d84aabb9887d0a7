/*
 * Loads the XML form template for one named model and prefills its fields from employer, worker
 * and family member beans. parseFile turns each element under the root into a map from field id to
 * Field, plus the ordered id list, and stores these maps in sections by element name. Every setter
 * then picks a section and field ids by matching typeModel against hard-coded model names, and
 * writes values with setValue. The constructor parses at once, so setters can be called right
 * after construction. getSections hands out that same map, with the values already written by
 * earlier setter calls.
 */
package engine.xml;

import engine.beans.Datore;
import engine.beans.Familiare;
import engine.beans.Field;
import engine.beans.Lavoratore;
import engine.xml.utils.ConversionElementBeans;

import gui.utils.AliSPICostants;

import java.util.ArrayList;
import java.util.HashMap;

import org.w3c.dom.Element;
import org.w3c.dom.NodeList;


public class TypeModelFileInteraction extends FileInteraction implements AliSPICostants{

	/**
	 * Holds two kinds of values: the String under "modello" (the root element's name) and, for
	 * each section element name, a HashMap of Field by id plus an ArrayList of ids under
	 * "fieldsList".
	 */
	private HashMap sections;
	
	/**
	 * Model name exactly as passed in, without ".xml"; every setter branches on it with equals, so
	 * any name not listed in a branch makes that setter write nothing.
	 */
	private String typeModel;

	public TypeModelFileInteraction(String nameFile) {
		super();

		// For example "modelloA" becomes TYPE_MODELS_PATH + "modelloA.xml"; filePath must be set
		// before parseFile calls loadFile.
		filePath = TYPE_MODELS_PATH + nameFile + ".xml";
		typeModel = nameFile;

		// Created before parseFile runs, because parseFile fills it.
		sections = new HashMap();
		

		parseFile();
	}

	/**
	 * loadFile sets the inherited root; whitespace text nodes between elements are named "#text"
	 * and are skipped, and every other child of the root becomes a section.
	 */
	private void parseFile() {
		loadFile();
		
		NodeList nodeList = root.getChildNodes();
		
		String modelNameSection = root.getNodeName();
		sections.put("modello", modelNameSection);

		for (int i = 0; i < nodeList.getLength(); i++) {

			String nomeSezione = nodeList.item(i).getNodeName();

			if (!nomeSezione.equals("#text")) {
				// getElementsByTagName searches all descendants, so fields nested deeper inside a
				// section are collected too, in document order.
				NodeList fieldsNodeList = ((Element) nodeList.item(i)).getElementsByTagName("field");

				HashMap fields = new HashMap();

				ArrayList idFields = new ArrayList();

				for (int j = 0; j < fieldsNodeList.getLength(); j++) {
					if (!fieldsNodeList.item(j).getNodeName().equals("#text")) {
						Field field = ConversionElementBeans.getFieldFromElement((Element)fieldsNodeList.item(j));
						idFields.add(field.getId());
						// If a section repeats an id, the later Field replaces the earlier one in
						// the map, but idFields keeps both ids.
						fields.put(field.getId(), field);
					}
				}
				// keeps the field ids in document order next to the fields themselves
				fields.put("fieldsList", idFields);
				// If two sections share an element name, the later one replaces the earlier one.
				sections.put(nomeSezione, fields);
			}
		}
	}
	
	/**
	 * Sets the province of employment first, then runs two independent if-chains: the first writes
	 * company name and type, the second the employer's personal data. So a model such as modelloB
	 * passes through both. Every field id written here must exist in the loaded template, or the
	 * cast lookup yields null and setValue fails.
	 */
	public void setDatoreFields(Datore datore){
		
		setProvinciaField(datore);
		
		if (typeModel.equals("modelloB") || typeModel.equals("modelloSubNeo22") || typeModel.equals("modelloD") || typeModel.equals("modelloDS") || typeModel.equals("modelloBPS") || typeModel.equals("modelloF")  || typeModel.equals("modelloFR") || typeModel.equals("modelloBGO") || typeModel.equals("modelloLS") || typeModel.equals("modelloG") || typeModel.equals("modelloI") || typeModel.equals("modelloL") || typeModel.equals("modelloM") || typeModel.equals("modelloN") || typeModel.equals("modelloO")){
		
		
			HashMap fieldsList = (HashMap) sections.get("section2");
			
			if(datore.getDenominazione() != null){
				// modelloF and modelloFR keep the company name in Uni_Denominazione, the other
				// models in Dit_Denominazione; a null name leaves either field untouched.
				if(typeModel.equals("modelloF") || typeModel.equals("modelloFR")){
					((Field)fieldsList.get("Uni_Denominazione")).setValue(datore.getDenominazione());
				}else{
					((Field)fieldsList.get("Dit_Denominazione")).setValue(datore.getDenominazione());
				}
			}
					
			// The empty branch means D, F, DS and FR never get Dit_Tipo; every other model in this
			// group gets it even when getTipoDitta is null.
			if(typeModel.equals("modelloD") || typeModel.equals("modelloF") || typeModel.equals("modelloDS") || typeModel.equals("modelloFR")){
			}else{
				((Field)fieldsList.get("Dit_Tipo")).setValue(datore.getTipoDitta());
			}
		
		
		}else if (typeModel.equals("modelloC")){
		
			// modelloC keeps the company block one section later than the other models, in
			// section3.
			HashMap fieldsList2 = (HashMap) sections.get("section3");
			
			if(datore.getDenominazione() != null){
				((Field)fieldsList2.get("Dit_Denominazione")).setValue(datore.getDenominazione());
			}
			((Field)fieldsList2.get("Dit_Tipo")).setValue(datore.getTipoDitta());	
		}
		
		// Each model matches at most one branch of this chain. For example modelloF gets
		// Uni_Denominazione in the first chain and again in the E/F/FR branch below, where the
		// field is also made read-only.
		if (typeModel.equals("modelloA") || typeModel.equals("modelloLS1") || typeModel.equals("modelloEM")){
		
			HashMap fieldsList = (HashMap) sections.get("section2");
		
			((Field)fieldsList.get("Dat_Nome")).setValue(datore.getNome());
			((Field)fieldsList.get("Dat_Cognome")).setValue(datore.getCognome());
			((Field)fieldsList.get("Dat_Via")).setValue(datore.getIndirizzo());
			((Field)fieldsList.get("Dat_Citta")).setValue(datore.getCittaResidenza());
			((Field)fieldsList.get("Dat_ProvinciaRes")).setValue(datore.getProvinciaResidenza());
			((Field)fieldsList.get("Dat_Cap")).setValue(datore.getCap());	
		
		}else if (typeModel.equals("modelloH")){	
		
			// modelloH fills only name, surname, city and province; there is no street or postal
			// code.
			HashMap fieldsList = (HashMap) sections.get("section2");
		
			((Field)fieldsList.get("Dat_Nome")).setValue(datore.getNome());
			((Field)fieldsList.get("Dat_Cognome")).setValue(datore.getCognome());
			
			((Field)fieldsList.get("Dat_Citta")).setValue(datore.getCittaResidenza());
			
			((Field)fieldsList.get("Dat_ProvinciaRes")).setValue(datore.getProvinciaResidenza());
		
		}else if(typeModel.equals("modelloB") || typeModel.equals("modelloFQneo") || typeModel.equals("modelloSubNeo22") || typeModel.equals("modelloBPS") || typeModel.equals("modelloLS")){
			HashMap fieldsList = (HashMap) sections.get("section3");
		
			((Field)fieldsList.get("Dat_Nome")).setValue(datore.getNome());
			((Field)fieldsList.get("Dat_Cognome")).setValue(datore.getCognome());
			((Field)fieldsList.get("Dat_Via")).setValue(datore.getIndirizzo());
			((Field)fieldsList.get("Dat_Citta")).setValue(datore.getCittaResidenza());
			((Field)fieldsList.get("Dat_ProvinciaRes")).setValue(datore.getProvinciaResidenza());
			((Field)fieldsList.get("Dat_Cap")).setValue(datore.getCap());	
		
		}else if (typeModel.equals("modelloI") || typeModel.equals("modelloL") || typeModel.equals("modelloM") || typeModel.equals("modelloN") || typeModel.equals("modelloO") || typeModel.equals("modelloBGO")  || typeModel.equals("modelloDS")){
				// The same four personal fields as modelloH, but in section3.
				HashMap fieldsList = (HashMap) sections.get("section3");
			
				((Field)fieldsList.get("Dat_Nome")).setValue(datore.getNome());
				((Field)fieldsList.get("Dat_Cognome")).setValue(datore.getCognome());
			
				((Field)fieldsList.get("Dat_Citta")).setValue(datore.getCittaResidenza());
				((Field)fieldsList.get("Dat_ProvinciaRes")).setValue(datore.getProvinciaResidenza());
		
		
		}else if (typeModel.equals("modelloD") || typeModel.equals("modelloG")){
			HashMap fieldsList = (HashMap) sections.get("section3");
			
			((Field)fieldsList.get("Dat_Nome")).setValue(datore.getNome());
			((Field)fieldsList.get("Dat_Cognome")).setValue(datore.getCognome());
			
			((Field)fieldsList.get("Dat_Citta")).setValue(datore.getCittaResidenza());
			
			((Field)fieldsList.get("Dat_ProvinciaRes")).setValue(datore.getProvinciaResidenza());
			
		}else if(typeModel.equals("modelloE") || typeModel.equals("modelloF") || typeModel.equals("modelloFR")){
			HashMap fieldsList = (HashMap) sections.get("section3");
			
			((Field)fieldsList.get("Dat_Nome")).setValue(datore.getNome());
			((Field)fieldsList.get("Dat_Cognome")).setValue(datore.getCognome());
			
			((Field)fieldsList.get("Dat_Citta")).setValue(datore.getCittaResidenza());
			
			((Field)fieldsList.get("Dat_ProvinciaRes")).setValue(datore.getProvinciaResidenza());
			
			
			// Unlike the first chain, this writes the company name even when it is null, then
			// locks the field with setEditable(false).
			HashMap fieldsList2 = (HashMap) sections.get("section2");
			
			((Field)fieldsList2.get("Uni_Denominazione")).setValue(datore.getDenominazione());
			((Field)fieldsList2.get("Uni_Denominazione")).setEditable(false);
	
		
		} else if (typeModel.equals("modelloC")){
			// modelloC keeps the employer block in section4.
			HashMap fieldsList = (HashMap) sections.get("section4");
			
			((Field)fieldsList.get("Dat_Nome")).setValue(datore.getNome());
			((Field)fieldsList.get("Dat_Cognome")).setValue(datore.getCognome());
			
			((Field)fieldsList.get("Dat_Citta")).setValue(datore.getCittaResidenza());
			
			((Field)fieldsList.get("Dat_ProvinciaRes")).setValue(datore.getProvinciaResidenza());
		
		}else if(typeModel.equals("modelloVA") || typeModel.equals("modelloVB") || typeModel.equals("modelloV2") || typeModel.equals("modelloFC") || typeModel.equals("modelloZ") || typeModel.equals("modelloZ2") || typeModel.equals("modelloLS2")){
			// These models store the employer as the applicant, using the Ric_ ids in section2.
			HashMap fieldsList = (HashMap) sections.get("section2");
			
			((Field)fieldsList.get("Ric_Nome")).setValue(datore.getNome());
			((Field)fieldsList.get("Ric_Cognome")).setValue(datore.getCognome());
			
			((Field)fieldsList.get("Ric_Via")).setValue(datore.getIndirizzo());
			((Field)fieldsList.get("Ric_Citta")).setValue(datore.getCittaResidenza());
			
			((Field)fieldsList.get("Ric_ProvinciaRes")).setValue(datore.getProvinciaResidenza());
			
			((Field)fieldsList.get("Ric_Cap")).setValue(datore.getCap());	
		}else if(typeModel.equals("modelloMX") || typeModel.equals("modelloM2")){
			
			// MX and M2 appear in neither branch of the first chain, so the company name is
			// handled here, and only when it is not null.
			if(datore.getDenominazione() != null){
				HashMap fieldsList = (HashMap) sections.get("section2");
				((Field)fieldsList.get("Dit_Denominazione")).setValue(datore.getDenominazione());
			}
			
			HashMap fieldsList2 = (HashMap) sections.get("section3");
			((Field)fieldsList2.get("Dat_Nome")).setValue(datore.getNome());
			((Field)fieldsList2.get("Dat_Cognome")).setValue(datore.getCognome());
	 
			// setProvinciaField has no branch for MX or M2, so their province of employment is
			// written here, in section5.
			HashMap fieldsList3 = (HashMap) sections.get("section5");
			((Field)fieldsList3.get("LocImp_Prov")).setValue(datore.getProvinciaDiImpiego());
		}
		
		
	}
	
	/**
	 * Writes getProvinciaDiImpiego into LocImp_Prov; the section number depends on the model, e.g.
	 * modelloA uses section9 and modelloC section11. Models not listed are left unchanged.
	 */
	private void setProvinciaField(Datore datore) {
		if(typeModel.equals("modelloD") || typeModel.equals("modelloE") || typeModel.equals("modelloF") || typeModel.equals("modelloG") || typeModel.equals("modelloI") || typeModel.equals("modelloL") || typeModel.equals("modelloM") || typeModel.equals("modelloSubNeo22") || typeModel.equals("modelloDS") || typeModel.equals("modelloLS") || typeModel.equals("modelloLS1")){
			
			((Field)((HashMap)sections.get("section8")).get("LocImp_Prov")).setValue(datore.getProvinciaDiImpiego());
			
			
		
		}else if(typeModel.equals("modelloA") || typeModel.equals("modelloB") || typeModel.equals("modelloFQneo") || typeModel.equals("modelloBPS") || typeModel.equals("modelloBGO")){
			
			((Field)((HashMap)sections.get("section9")).get("LocImp_Prov")).setValue(datore.getProvinciaDiImpiego());
			
		}else if(typeModel.equals("modelloC") || typeModel.equals("modelloO")){
			
			((Field)((HashMap)sections.get("section11")).get("LocImp_Prov")).setValue(datore.getProvinciaDiImpiego());
		
		}else if(typeModel.equals("modelloN") || typeModel.equals("modelloFR")){
			((Field)((HashMap)sections.get("section10")).get("LocImp_Prov")).setValue(datore.getProvinciaDiImpiego());
		}else if(typeModel.equals("modelloH") || typeModel.equals("modelloEM")){

			((Field)((HashMap)sections.get("section7")).get("LocImp_Prov")).setValue(datore.getProvinciaDiImpiego());
		}
	}

	
	/**
	 * Two independent chains: a model can match one branch in each, though the listed names do not
	 * overlap. cittadinanza is written as given into a model-specific field, and lavoratore is
	 * read only for null checks.
	 */
	public void setCittadinanzaField(Lavoratore lavoratore, String cittadinanza){
		
		
		if(typeModel.equals("modelloA") || typeModel.equals("modelloD")|| typeModel.equals("modelloA")){
			
			// A null worker corresponds to the "numerica" request that setLavoratoreFields writes,
			// so the value goes to the nationality-count field in section4 instead of the worker's
			// citizenship in section6.
			if(lavoratore == null){
				
				((Field)((HashMap)sections.get("section4")).get("Lav_NumNazionalita")).setValue(cittadinanza);
				
			}else{
				
				((Field)((HashMap)sections.get("section6")).get("Lav_Cittadinanza")).setValue(cittadinanza);
				
			}
			
			
			
		}else if(typeModel.equals("modelloE") || typeModel.equals("modelloF") || typeModel.equals("modelloG") || typeModel.equals("modelloL") || typeModel.equals("modelloDS") || typeModel.equals("modelloFR")){
		
			
			((Field)((HashMap)sections.get("section6")).get("Lav_Cittadinanza")).setValue(cittadinanza);
			
			
		}else if(typeModel.equals("modelloBGO")){
			
			((Field)((HashMap)sections.get("section7")).get("Lav_Cittadinanza")).setValue(cittadinanza);
			
			
		}else if(typeModel.equals("modelloS")){
				
				
			((Field)((HashMap)sections.get("section5")).get("Fam1_LuogoRes")).setValue(cittadinanza);
		
			
		}else if(typeModel.equals("modelloT")){
			
			
			// For modelloT the same value fills both the delegate's place of residence and
			// Ric_StatoDelegaPresso in section4.
			HashMap nomeSezione = (HashMap)sections.get("section4");
			((Field)nomeSezione.get("Del_LuogoRes")).setValue(cittadinanza);
			((Field)nomeSezione.get("Ric_StatoDelegaPresso")).setValue(cittadinanza);
					
		}else if (typeModel.equals("modelloEM")){
			
			((Field)((HashMap)sections.get("section5")).get("Lav_Cittadinanza")).setValue(cittadinanza);
			
		}
	
		// Runs whatever the first chain did.
		if (typeModel.equals("modelloLS1")){		
			((Field)((HashMap)sections.get("section4")).get("Lav_Cittadinanza")).setValue(cittadinanza);
			
		} else
		if(typeModel.equals("modelloB")){
			
			// Same choice as modelloA, shifted by one section: null goes to section5
			// Lav_NumNazionalita, a worker to section7 Lav_Cittadinanza.
			if(lavoratore == null){
				
				((Field)((HashMap)sections.get("section5")).get("Lav_NumNazionalita")).setValue(cittadinanza);
				
			}else{
				
				((Field)((HashMap)sections.get("section7")).get("Lav_Cittadinanza")).setValue(cittadinanza);
				
			}
			
			
			
		}else if(typeModel.equals("modelloLS") || typeModel.equals("modelloI") || typeModel.equals("modelloM") || typeModel.equals("modelloN") || typeModel.equals("modelloO")){
			
			
			((Field)((HashMap)sections.get("section5")).get("Lav_Cittadinanza")).setValue(cittadinanza);

			
		}else if(typeModel.equals("modelloVA") || typeModel.equals("modelloV2") || typeModel.equals("modelloFC") || typeModel.equals("modelloZ") || typeModel.equals("modelloZ2") || typeModel.equals("modelloVB") || typeModel.equals("modelloLS2")){
			
			((Field)((HashMap)sections.get("section3")).get("Ric_Cittadinanza")).setValue(cittadinanza);
			
			
		}else if(typeModel.equals("modelloC")){
			
			((Field)((HashMap)sections.get("section8")).get("Lav_Cittadinanza")).setValue(cittadinanza);


			
		}else if(typeModel.equals("modelloMX") || typeModel.equals("modelloM2")){
			((Field)((HashMap)sections.get("section6")).get("Dit_AppStato")).setValue(cittadinanza);

			// Also prints the value to standard output.
			System.out.println("TMFI " + cittadinanza);
			
		} else if (typeModel.equals("modelloH")){
			
			((Field)((HashMap)sections.get("section4")).get("Lav_Cittadinanza")).setValue(cittadinanza);

		}
	}

	/**
	 * Only modelloT is handled; lavoratore must be non-null there, since its surname is read
	 * directly.
	 */
	public void setDeleganteFields(Lavoratore lavoratore){
		if(typeModel.equals("modelloT")){
			
			HashMap nomeSezione = (HashMap)sections.get("section4");
		
			((Field)nomeSezione.get("Del_Cognome")).setValue(lavoratore.getCognome());
			// Prints the surname to standard output.
			System.out.println(lavoratore.getCognome());
			((Field)nomeSezione.get("Del_Nome")).setValue(lavoratore.getNome());
		}
	}
	
	/**
	 * For MX and M2 the given Datore is the contracting company, and its name goes into section6.
	 */
	public void setAziendaAppaltatriceFields(Datore datore){
		if (typeModel.equals("modelloMX") || typeModel.equals("modelloM2")){
			((Field)((HashMap)sections.get("section6")).get("Dit_AppDenominazione")).setValue(datore.getDenominazione());	
			// Prints the surname to standard output.
			System.out.println(datore.getCognome());
		}
	}
	
	
	/**
	 * One if-chain. The null test comes after the S, T, D-group and H branches, so for those
	 * models lavoratore must be non-null. For A, B, BPS, BGO and C, null marks the request
	 * "numerica"; a worker marks it "nominativa" and fills the name fields. Example: modelloB with
	 * a worker sets section5 TipoRichiesta to "nominativa" and the names in section6.
	 */
	public void setLavoratoreFields(Lavoratore lavoratore, String provinciaResidenza){
		
		if(typeModel.equals("modelloS")){
			
			// provinciaResidenza is passed separately because it is not read from the Lavoratore.
			HashMap nomeSezione = (HashMap) sections.get("section2");
		
			((Field)nomeSezione.get("Ric_Cognome")).setValue(lavoratore.getCognome());
			((Field)nomeSezione.get("Ric_Nome")).setValue(lavoratore.getNome());
			((Field)((HashMap)sections.get("section2")).get("Ric_StCivile")).setValue(lavoratore.getStatoCivile());
			((Field)nomeSezione.get("Ric_ProvinciaRes")).setValue(provinciaResidenza);
		
		}else if(typeModel.equals("modelloT")){
			
			HashMap nomeSezione = (HashMap) sections.get("section2");
		
			((Field)nomeSezione.get("Ric_Cognome")).setValue(lavoratore.getCognome());
			((Field)nomeSezione.get("Ric_Nome")).setValue(lavoratore.getNome());
			((Field)((HashMap)sections.get("section15")).get("Dic_ProvinciaResidenza")).setValue(provinciaResidenza);
			
		}else if(typeModel.equals("modelloD") || typeModel.equals("modelloE") || typeModel.equals("modelloF") || typeModel.equals("modelloG") || typeModel.equals("modelloI") || typeModel.equals("modelloL") || typeModel.equals("modelloM") || typeModel.equals("modelloN") || typeModel.equals("modelloO") || typeModel.equals("modelloFQneo") || typeModel.equals("modelloSubNeo22") || typeModel.equals("modelloLS") || typeModel.equals("modelloFR")){
			
			HashMap nomeSezione = (HashMap)sections.get("section5");
			((Field)nomeSezione.get("Lav_Nome")).setValue(lavoratore.getNome());
			((Field)nomeSezione.get("Lav_Cognome")).setValue(lavoratore.getCognome());
			
		}else if (typeModel.equals("modelloH")){
			
			HashMap nomeSezione = (HashMap)sections.get("section4");
			((Field)nomeSezione.get("Lav_Nome")).setValue(lavoratore.getNome());
			((Field)nomeSezione.get("Lav_Cognome")).setValue(lavoratore.getCognome());
			
		}else if(lavoratore == null){
			
			// For a model not listed here, a null worker writes nothing.
			if(typeModel.equals("modelloA")){
				
				((Field)((HashMap)sections.get("section4")).get("TipoRichiesta")).setValue("numerica");
			
			}else if(typeModel.equals("modelloB") || typeModel.equals("modelloBPS") || typeModel.equals("modelloBGO")){
			
			
				((Field)((HashMap)sections.get("section5")).get("TipoRichiesta")).setValue("numerica");
			}else if (typeModel.equals("modelloC")){
				
				((Field)((HashMap)sections.get("section6")).get("TipoRichiesta")).setValue("numerica");
											
			}
		}else if(typeModel.equals("modelloLS1")){
				
			// Reached only with a non-null worker; modelloLS1 has no request-type field to set.
			HashMap nomeSezione = (HashMap) sections.get("section4");
			
			((Field)nomeSezione.get("Lav_Nome")).setValue(lavoratore.getNome());
			((Field)nomeSezione.get("Lav_Cognome")).setValue(lavoratore.getCognome());
			
		}else if(typeModel.equals("modelloA")){
			
			((Field)((HashMap)sections.get("section4")).get("TipoRichiesta")).setValue("nominativa");
			
			// The request type stays in section4, and the worker's names go to the next section.
			HashMap nomeSezione = (HashMap) sections.get("section5");
			
			((Field)nomeSezione.get("Lav_Nome")).setValue(lavoratore.getNome());
			((Field)nomeSezione.get("Lav_Cognome")).setValue(lavoratore.getCognome());
			
		}else if (typeModel.equals("modelloB") || typeModel.equals("modelloBPS") || typeModel.equals("modelloBGO")){
			
			// The names section is one after the section that holds TipoRichiesta.
			HashMap nomeSezione = (HashMap) sections.get("section6");
			
			((Field)((HashMap)sections.get("section5")).get("TipoRichiesta")).setValue("nominativa");
			
			((Field)nomeSezione.get("Lav_Nome")).setValue(lavoratore.getNome());
			((Field)nomeSezione.get("Lav_Cognome")).setValue(lavoratore.getCognome());
			
		}else if(typeModel.equals("modelloC")){
			
			((Field)((HashMap)sections.get("section6")).get("TipoRichiesta")).setValue("nominativa");
			
			HashMap nomeSezione = (HashMap)sections.get("section7");
			((Field)nomeSezione.get("Lav_Nome")).setValue(lavoratore.getNome());
			((Field)nomeSezione.get("Lav_Cognome")).setValue(lavoratore.getCognome());
			
		}else if(typeModel.equals("modelloDS")){
			
			// DS is not in the earlier D group, so it lands here; with a null worker it hits the
			// null branch and nothing is written.
			HashMap nomeSezione = (HashMap)sections.get("section5");
			((Field)nomeSezione.get("Lav_Nome")).setValue(lavoratore.getNome());
			((Field)nomeSezione.get("Lav_Cognome")).setValue(lavoratore.getCognome());
		}
		else if(typeModel.equals("modelloEM")){
					
		// Same fields as modelloH, also in section4.
		HashMap nomeSezione = (HashMap)sections.get("section4");
		((Field)nomeSezione.get("Lav_Nome")).setValue(lavoratore.getNome());
		((Field)nomeSezione.get("Lav_Cognome")).setValue(lavoratore.getCognome());
	}
	}
	/**
	 * Family member i (1-based) fills section idFirstSection+i-1 with ids Fam{i}, Fam{i}_Cognome,
	 * Fam{i}_Nome and Fam{i}_Parentela. The template has five slots. Example for modelloS with two
	 * members: sections 5 and 6 are checked and filled, and sections 7, 8 and 9 get Fam3 to Fam5
	 * unchecked.
	 */
	public void setFamiliariFields(ArrayList familiari) {
		// Sections start at 6 for every model except modelloS, which starts at 5.
		int idFirstSection = 6;
		
		if(typeModel.equals("modelloS")){
			idFirstSection=5;
		}
		
		// Declared outside the loop, so the unchecking loop below continues from the first unused
		// slot.
		int i=1;
		Familiare f = null;
		for (; i <= familiari.size(); i++) {
			// Each element must be a Familiare, or the cast fails.
			f= (Familiare)familiari.get(i-1);
			HashMap fields = (HashMap)sections.get("section"+(idFirstSection+(i-1)));
			
			((Field)fields.get("Fam"+i+"")).setValue("checked");
			((Field)fields.get("Fam"+i+"_Cognome")).setValue(f.getCognome());
			((Field)fields.get("Fam"+i+"_Nome")).setValue(f.getNome());
			((Field)fields.get("Fam"+i+"_Parentela")).setValue(f.getParentela());
			
		}
		// the remaining family member slots are left unchecked
		for(; i<=5; i++){
			disableAllFieldsInSection("section"+(idFirstSection+(i-1)), i);
		}
	}

	/**
	 * Fills up to five worker slots starting at section13. Worker i uses section 13+(i-1)*3, so
	 * workers 1 to 5 land in sections 13, 16, 19, 22 and 25. Unused slots are then unchecked.
	 */
	public void setLavoratoriFields(ArrayList lavoratori){
		Lavoratore f = null;
		int idFirstSection = 13;
		
		
		int i=1;
		
		// each worker occupies three consecutive sections
		for (; i <= lavoratori.size(); i++) {
			f= (Lavoratore)lavoratori.get(i-1);
			
			HashMap fields = (HashMap)sections.get("section" +(idFirstSection+(i-1)*3));
			// If the section has no Lav{i} checkbox, a message is printed and that worker's names
			// are skipped instead of failing on a null Field.
			if(fields.get("Lav"+i+"") == null)
			{
				System.out.println("tmfi: section Lav"+i+" is null");
			}
			else
			{
				((Field)fields.get("Lav"+i+"")).setValue("checked");
				((Field)fields.get("Lav"+i+"_Cognome")).setValue(f.getCognome());
				((Field)fields.get("Lav"+i+"_Nome")).setValue(f.getNome());
			}
		}
		
		// Continues from the first unused slot up to 5, with the same three-section stride as
		// above.
		for(; i<=5; i++){
			disableAllFieldsInSection4MX("section"+(idFirstSection+(i-1)*3), i);
		}
	}
	
	
	/**
	 * Only the Lav{i} checkbox is set to "unchecked"; the slot's name fields keep whatever they
	 * held.
	 */
	private void disableAllFieldsInSection4MX(String nomeSezione, int i){
		HashMap fieldsSezione = (HashMap)sections.get(nomeSezione);
		
		((Field)fieldsSezione.get("Lav"+i+"")).setValue("unchecked");
		
	}

	/**
	 * Only the Fam{index} checkbox is set to "unchecked"; the other fields of the slot are not
	 * cleared.
	 */
	private void disableAllFieldsInSection(String nomeSezione, int index){
		HashMap fieldsSezione = (HashMap)sections.get(nomeSezione);
				
		((Field)fieldsSezione.get("Fam"+index+"")).setValue("unchecked");
	}
	
	
	

	/**
	 * Returns the live map, so the caller sees values written by later setter calls, and changes
	 * made by the caller affect this object.
	 */
	public HashMap getSections() {
		return sections;
	}

	/**
	 * Later setters look up sections and ids in the new map, so it must have the same shape as the
	 * one parseFile builds.
	 */
	public void setSections(HashMap sections) {
		this.sections = sections;
	}
}
