package gui;

import engine.beans.Field;
import engine.beans.Validation;
import engine.utils.FieldsUtils;
import engine.xml.ContextHelpFileInteraction;
import engine.xml.ListsFileInteraction;

import gui.utils.AliSPICostants;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.FlowLayout;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.awt.event.FocusListener;
import java.io.File;
import java.io.IOException;
import java.net.MalformedURLException;
import java.util.ArrayList;
import java.util.GregorianCalendar;
import java.util.HashMap;
import java.util.StringTokenizer;

import javax.imageio.ImageIO;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;

/**
 * Classe che gestisce gli elementi grafici che
 * costituiscono le sezioni della applicazione (Anagrafiche,
 * Quadri, i sottomodelli importabili nel programma)
 */
public class GenericModulePanel extends JPanel implements AliSPICostants{

private GridBagConstraints c;

private final int ROWS_NUM=18;
private final int COLS_NUM=14;

private MainFrame mainFrame;

private int sectionsTot;
private int countS;

private int posizioniOccupate;
private int righeOccupate;

private ArrayList fields;
private ArrayList warnigFields;

private HashMap section;

private JPanel centerPanel;
private JPanel southPanel;

private ListsFileInteraction listF;
private ContextHelpFileInteraction ctxHelpF;

private String typeModel;

/**
 * fields, warnigFields and centerPanel are created only in generateContent, so it must run before
 * any method that reads them.
 */
public GenericModulePanel(HashMap section,MainFrame mf,int countS,int sectionsTot,ContextHelpFileInteraction ctxHelpF,String typeModel){

	super();

	this.ctxHelpF=ctxHelpF;

	this.listF=new ListsFileInteraction();

	this.section=section;
	this.mainFrame=mf;

	this.countS=countS;
	this.sectionsTot=sectionsTot;

	this.typeModel=typeModel;
}

public void paintComponent(Graphics g){

    	super.paintComponent(g);

    	try{

	 	 // The image is read from disk on every repaint. On failure the stack trace is printed and
	 	 // the panel paints without a background.
	 	 g.drawImage(ImageIO.read(new File (BACKGROUND_IMAGE_PATH)),0,0, this.getWidth(), this.getHeight(), this);
	}
	catch(MalformedURLException e){

	 e.printStackTrace();
	}
	catch(IOException e){

	 e.printStackTrace();
	}						
}

/**
 * Builds a 14-column grid, three blank rows, one entry per id in "fieldsList", then filler rows up
 * to ROWS_NUM, with the section counter below.
 */
public void generateContent(){
 
		centerPanel=new JPanel();
		centerPanel.setOpaque(false);

		southPanel=new JPanel();
		southPanel.setOpaque(false);

		posizioniOccupate=0;
		righeOccupate=0;
		
		int widthField=68;
		int heightField=40;

		GridBagLayout gridbag = new GridBagLayout(); 
		gridbag.columnWidths=new int[]{widthField,widthField,widthField,widthField,widthField,widthField,widthField,widthField,widthField,widthField,widthField,widthField,widthField,widthField};
		gridbag.rowHeights=new int[]{heightField,heightField,heightField,heightField,heightField,heightField,heightField,heightField,heightField,heightField,heightField,heightField,heightField,heightField,heightField};

		centerPanel.setLayout(gridbag);

		c=new GridBagConstraints();

		c.fill=GridBagConstraints.HORIZONTAL;


		c.ipady=1;

		//tre righe vuote iniziali
		c.gridx=0;
		c.gridy=righeOccupate++;
		c.gridwidth=COLS_NUM;
		centerPanel.add(new JLabel(""),c);

		c.gridy=righeOccupate++;
		c.gridwidth=COLS_NUM;
		centerPanel.add(new JLabel(""),c);


		// righeOccupate stays at 2 here; each field's row is then chosen by selectNextPosition.
		c.gridy=righeOccupate;
		c.gridwidth=COLS_NUM;
		centerPanel.add(new JLabel(""),c);

		//reimposto il gridwidth ad 1
		c.gridwidth=1;

		fields=new ArrayList();
		
		//lista contenente solo i campi che hanno bisogno di alert
		warnigFields=new ArrayList();

		ArrayList listaFields=(ArrayList)section.get("fieldsList");

		for(int i=0;i<listaFields.size();i++){

				String fieldId=(String)listaFields.get(i);
	
				// Every id in "fieldsList" must map to a Field in the same section map; types not
				// listed below are skipped.
				Field tempF=(Field)section.get(fieldId);
	
				if(tempF.getType().equals("textField")){

					 addTextField(tempF);
				}
				else if(tempF.getType().equals("textLabel")){
					//etichetta di testo fissata (non un vero e proprio field)

                    addTextLabel(tempF);
				}
				else if(tempF.getType().equals("comboBox")){

					addComboBox(tempF);

				}
				else if(tempF.getType().equals("dateField")){

					addDateField(tempF);
				}
				else if(tempF.getType().equals("checkField")){

					addCheckBox(tempF);
				}
				else if(tempF.getType().equals("hidden")){

					addHiddenField(tempF);
				}
		}

		//riempimento delle righe vuote...

		for(int i=this.righeOccupate;i<ROWS_NUM;i++){

					JPanel tmpPanel=new JPanel();
			    	tmpPanel.setOpaque(false);

					c.gridwidth=COLS_NUM;

					c.gridy=righeOccupate++;
					JLabel tmpLabel=new JLabel("");
					tmpLabel.setFont(DEFAULT_FONT);
					tmpPanel.add(tmpLabel);

					centerPanel.add(tmpPanel,c);
		}
		
		if(typeModel!=null){

			// For example, "modelloX" with countS 2 of 5 shows "Modello X (2/5)".
			JLabel labelModel=new JLabel(typeModel.replaceAll("modello","Modello ")+" ("+countS+"/"+sectionsTot+")");
			labelModel.setOpaque(false);
			labelModel.setFont(TITLE_FONT);

			southPanel.setLayout(new FlowLayout(FlowLayout.RIGHT));	
			southPanel.add(labelModel);
		}

		setOpaque(false);

		setLayout(new BorderLayout());

		this.add(southPanel,BorderLayout.SOUTH);
		this.add(centerPanel,BorderLayout.CENTER);

}

/**
 * Copies every widget's current state into its Field, found by component name, which is the field
 * id. Hidden fields and text labels have no widget here and keep their values.
 */
public void updateHashMap(){

		for(int i=0;i<fields.size();i++){

				if(fields.get(i) instanceof JTextField){

						JTextField tmp=(JTextField)fields.get(i);

						String fieldValueTxt=tmp.getText();

						String nameTxt=tmp.getName();

						Field tempF=(Field)section.get(nameTxt);

						tempF.setValue(fieldValueTxt);

				}
				else if(fields.get(i) instanceof JComboBox){

						JComboBox tmp=(JComboBox)fields.get(i);

						String fieldValueTxt=(String)tmp.getSelectedItem();

						String nameTxt=tmp.getName();

						Field tempF=(Field)section.get(nameTxt);

						tempF.setValue(fieldValueTxt);
				}
				else if(fields.get(i) instanceof JPanel){

						JPanel tmp=(JPanel)fields.get(i);

						String nameDateField=tmp.getName();

						Field tempF=(Field)section.get(nameDateField);

						JComboBox year=null, month=null,day=null;

						Component[] c=tmp.getComponents();

						for(int j=0;j<c.length;j++){

								if(c[j].getName().equals(tmp.getName()+"YEAR")){

										year=(JComboBox)c[j];
								}
								else if(c[j].getName().equals(tmp.getName()+"MONTH")){

										month=(JComboBox)c[j];
								}
								else if(c[j].getName().equals(tmp.getName()+"DAY")){

										day=(JComboBox)c[j];
								}
						}

						String dateDate="";

						// All three parts blank stores "".
						if(!(day.getSelectedItem().equals("  ") && month.getSelectedItem().equals("  ") && year.getSelectedItem().equals("  "))){

								if(tempF.getId().endsWith("DataNas")){

									// For ids ending in DataNas, a blank day or month becomes
									// "00", e.g. day blank, month 05, year 1980 gives
									// "00-05-1980".
									dateDate=""+(day.getSelectedItem().equals("  ") ?  "00" : day.getSelectedItem())+"-"+(month.getSelectedItem().equals("  ") ? "00" : month.getSelectedItem())+"-"+year.getSelectedItem();

								}
								else{
									// Other date fields keep the two-space blank item, e.g. "
									// -05-1980", which then fails the date pattern.
									dateDate=""+day.getSelectedItem()+"-"+month.getSelectedItem()+"-"+year.getSelectedItem();

								}
						}
						tempF.setValue(dateDate);

				}
				else if(fields.get(i) instanceof JCheckBox){

						JCheckBox tmp=(JCheckBox)fields.get(i);

						String fieldValueTxt="";

						if(tmp.isSelected())
						 	fieldValueTxt="checked";
						else
							fieldValueTxt="unchecked";

						// Checkboxes are stored as "checked" or "unchecked", never "".
						Field tempF=(Field)section.get(tmp.getName());

						tempF.setValue(fieldValueTxt);

				}
		}

}

public void addHiddenField(Field tempF){

	//metodo gestione campi hidden
	//il campo hidden e' legato al campo di riferimento (id)
	//se il campo di riferimento ha un valore compreso tra i
	//valori nella lista choses viene mostrato il primo valore
	//della stringa value(separato con -)
	//altrimenti verra' mostrato il secondo valore...

	//caso del campo ASSOCIATION...cmq sempre hidden
	if(tempF.getName().equals("ASSOCIATION")){

		Field tempMainField=(Field)section.get(tempF.getValidation().getId());

		// The ASSOCIATION value is looked up from the referenced field's current value. No
		// dependent refresh runs here at build time.
		tempF.setValue(listF.getAssociateByFieldValue(tempMainField.getValue(),tempF.getValidation().getValue()));
	}

        else if (tempF.getValidation()!=null){

		//caso normale
		String id=tempF.getValidation().getId();

		Field tempMainField=(Field)section.get(id);

		boolean contenuto=false;
		boolean vuoto=false;

		//scorro la lista dei choses del riferimento
		//c'e' comparsa del parametro hidden?
		for(String tmp:(ArrayList<String>)tempF.getChoses()){

			if(tempMainField.getValue().equals(tmp)){

				contenuto=true;

				break;
			}
			else if(tempMainField.getValue().trim().equals("")){

				vuoto=true;

				break;
			}
		}

		//spacchetto il valore del field
		StringTokenizer st=new StringTokenizer(tempF.getValidation().getValue());

		// The validation value needs two non-empty tokens split by "-", e.g. "SI-NO" gives "SI"
		// and then "NO". StringTokenizer skips empty tokens, and with only one token the second
		// nextToken throws NoSuchElementException.
		String valueWhenContained=st.nextToken("-");

		String valueWhenContainedNot=st.nextToken("-");
		
		// A blank referenced value is caught only inside the loop. With an empty choses list the
		// loop never runs, so a blank reference takes the second token.
		if(vuoto){
		        tempF.setValue("");
		}		
		else if(contenuto){

		      tempF.setValue(valueWhenContained);
		}
		else{

		      tempF.setValue(valueWhenContainedNot);
		}

		// refreshDisabledList walks only widgets already in fields. Widgets built later get their
		// state from willEnable when they are added.
		refreshDisabledList(tempF.getId(),tempF.getValue());
	}
}


public void addTextField(Field tempF){

        JLabel label=new JLabel();
        label.setFont(LABEL_FONT);
	    label.setText("  "+tempF.getName().replaceAll("_"," "));
		
		final JTextField field=new JTextField();
		
		//caso di fields con un numero MASSIMO di caratteri
		if(tempF.getMaxLength()!=0){

			field.setDocument(new LimitDocument(tempF.getMaxLength()));
		}	
			
		//setto i bordi...inizialmente de colore di background
		field.setBorder(new LineBorder(new Color(229,229,255)));
		
		//setto il font di default di Ali SPI
		field.setFont(DEFAULT_FONT);

		
		field.setText(tempF.getValue());
		field.setName(tempF.getId());

		field.addFocusListener(new FocusListener(){ 

				public void focusGained(FocusEvent e){ 

						//a prescindere dalle variazioni del valore deve diventare BLU
						field.setBorder(new LineBorder(Color.blue,1));						
				} 

				public void focusLost(FocusEvent e){ 
				
							String fieldValueTxt=field.getText();

							String nameTxt=field.getName();
	
							Field tempF=(Field)section.get(nameTxt);

							// The section is updated before the refreshes because the ASSOCIATION
							// branch of refreshHiddenFieldList reads the referenced field from the
							// section.
							tempF.setValue(fieldValueTxt);

							//una volta perso il focus ritorna bianco!
							field.setBorder(new LineBorder(new Color(229,229,255)));

							//se ha una patter e non e' vuoto il campo
							//il valore si deve valida				
							if(! tempF.getValidation().getPattern().equals("") &&	! field.getText().equals("")){

									if(! tempF.getValue().matches(tempF.getValidation().getPattern())){

										//non e' valido..allora deve diventare rosso
									    field.setBorder(new LineBorder(Color.red,1));						
									}
							}

							//CONTROLLO SE HA UN HIDDEN-FIELD
							refreshHiddenFieldList(field.getName(),tempF.getValue());						
							
							//CONTROLLO SE HA UN FIELD DISABILITATO
							refreshDisabledList(field.getName(),tempF.getValue());						

				} 
		}); 

		//setto se è o meno abilitato alla modifica...
		field.setEditable(tempF.isEditable());

		fields.add(field);

		//metto nella lista dei warning solo i campi che
		//hanno un id che corrisponde a quello del CF
		//es. ric.pres.3.1CF	
		if(tempF.getId().endsWith("CF"))
			warnigFields.add(tempF);

		Validation vTemp=tempF.getValidation();

		//se ha un riferimento di un CAMPO LEGATO
		//lo disabilito a priori
		if(! (vTemp.getSectionName().equals(""))){

				if(! mainFrame.willEnable(vTemp)){

						field.setText("");
						field.setEnabled(false);
				}
		}
		
		//se ha una validazione è UGUALE
		//a quella di un altro campo
		//e non è vuoto...
		if(tempF.getValueRule()!=null){

			mainFrame.setForValidationRule(tempF);

			field.setText(tempF.getValue());

			//setto se è o meno abilitato...
			field.setEnabled(tempF.isEditable());
		}
			
		//controllo la validazione...dopo le validazioni per
		//campo legato e per validation rule
		if(field.isEnabled() && ! field.getText().equals("")){

			if(! tempF.getValidation().getPattern().equals("")){
				if(! tempF.getValue().matches(tempF.getValidation().getPattern())){

					//campo rosso..ho l'errore di validazione
					field.setBorder(new LineBorder(Color.red,1));						
				}
			}

		}

		if(! tempF.isEditable()){

			field.setFocusable(false);
			field.setEditable(false);
		}
	
		// On a shared row the label sits just after the gap that selectNextPosition added.
		if(selectNextPosition(tempF)){

				c.gridy=righeOccupate;
				
				c.gridx=posizioniOccupate;
				
				//LABEL DEL FIELD A SINISTRA
				label.setHorizontalTextPosition(JLabel.RIGHT);
				
				int labelWidth=FieldsUtils.getSizeByLength(label.getText().length());
				
				c.gridwidth=labelWidth+1;

				centerPanel.add(label,c);			 

				c.gridx=c.gridwidth;
				
				posizioniOccupate+=labelWidth;

		}
		else{

				c.gridy=righeOccupate;

				c.gridx=posizioniOccupate;

				//ho disposto il campo a capo ma la dimensione
				//di label e components non e' sufficiente per ospitarli

				//rilevo un'etichetta con molti caratteri..quindi lo prendo
				//a giusta dimensione
				int labelWidth=FieldsUtils.getSizeByLength(label.getText().length());
			
				// A wrapped label takes at least 4 columns, so short labels on successive rows
				// start their fields at the same column.
				if(labelWidth > 4){

					c.gridwidth=labelWidth+1;

					centerPanel.add(label,c);			 

					c.gridx=c.gridwidth;

					posizioniOccupate+=labelWidth;
				}
				else{

					c.gridwidth=4;
					
					centerPanel.add(label,c);	

					c.gridx=c.gridwidth+1;
				
					posizioniOccupate+=4;
				}
		}

		c.gridy=righeOccupate;

		// The field starts where the label's columns end and spans getSize columns.
		c.gridx=posizioniOccupate;

		c.gridwidth=tempF.getSize();
	
		centerPanel.add(field,c);

		posizioniOccupate+=tempF.getSize();

		//una volta messo c.gridwidth ad 1
		c.gridwidth=1;

		//controllo sull'help contestuale
		//l'id del field...
		if(ctxHelpF.isPresentHelp(countS,tempF.getId())){

			//costruisco il pulsante per l'help contestuale
			final JButton tmpHelp=new JButton(new ImageIcon(HELP_LOGO_PATH));
			tmpHelp.setToolTipText("Cliccare per visualizzare le informazioni utili alla compilazione");
	        
			tmpHelp.setOpaque(false);
	        tmpHelp.setFocusPainted(false);
	        tmpHelp.setContentAreaFilled(false);
	        tmpHelp.setAlignmentX( Component.LEFT_ALIGNMENT );

			tmpHelp.setName(tempF.getId());
			tmpHelp.setEnabled(true);

			tmpHelp.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent ae){

						showHelpDialog(tmpHelp.getName());					
				}
			});	

			c.gridx=posizioniOccupate;

			posizioniOccupate++;

			centerPanel.add(tmpHelp,c);
		}
													
}

public void addTextLabel(Field tempF){

		JPanel centerPanelTextLabel=new JPanel();
		centerPanelTextLabel.setOpaque(false);
		
		FlowLayout fl=new FlowLayout();

		//caso etichetta testo fissa...non e' un vero e proprio field
		JLabel label=new JLabel();
		// Names starting with "title" are centred section titles; everything else is left-aligned
		// text.
		if(tempF.getName().startsWith("title")){

				//prendo il font di Ali SPI per i TITOLI di sezione
				label.setFont(TITLE_FONT);
				fl.setAlignment(FlowLayout.CENTER);

		}
		else{
				//prendo il font di Ali SPI per i TESTI di sezione
				label.setFont(TEXT_FONT);
				fl.setAlignment(FlowLayout.LEFT);
		}
		
		centerPanelTextLabel.setLayout(fl);

		label.setText(tempF.getValue());
		label.setSize(tempF.getSize(),tempF.getName().length());
		label.setHorizontalTextPosition(JLabel.LEFT);

		centerPanelTextLabel.add(label);

		//controllo sull'help contestuale
		//l'id del field...
		if(ctxHelpF.isPresentHelp(countS,tempF.getId())){

			//costruisco il pulsante per l'help contestuale
			final JButton tmpHelp=new JButton(new ImageIcon(HELP_LOGO_PATH));
			tmpHelp.setToolTipText("Cliccare per visualizzare le informazioni utili alla compilazione");
	        
			tmpHelp.setOpaque(false);
	        tmpHelp.setFocusPainted(false);
	        tmpHelp.setContentAreaFilled(false);
	        tmpHelp.setAlignmentX( Component.LEFT_ALIGNMENT );

			tmpHelp.setName(tempF.getId());
			tmpHelp.setEnabled(true);

			tmpHelp.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent ae){

						showHelpDialog(tmpHelp.getName());					
				}
			});	

			centerPanelTextLabel.add(tmpHelp);
		}

        selectNextPosition(tempF);
	
		c.gridy=righeOccupate;

		c.gridx=posizioniOccupate;
	
		//devo occupare tutte le COLS_NUM posizioni
		c.gridwidth=COLS_NUM;

		centerPanel.add(centerPanelTextLabel,c);	

		//una volta messo c.gridwidth ad 1
		c.gridwidth=1;

		// Marking every column as used makes the next field's selectNextPosition always wrap,
		// since its element width is at least 3.
		posizioniOccupate=COLS_NUM;
}

public void addComboBox(Field tempF){

		//caso generale di combo box con lista da mostrare

		//caso di field con lista di valori...ComboBox

		JLabel label=new JLabel();
		label.setText("  "+tempF.getName().replaceAll("_"," ")+"  ");
        label.setFont(LABEL_FONT);

		final JComboBox field=new JComboBox();

		field.setName(tempF.getId());
		
		//setto i bordi...inizialmente de colore di background
		field.setBorder(new LineBorder(new Color(229,229,255)));

		//listener del focus
		field.addFocusListener(new FocusListener(){ 

				public void focusGained(FocusEvent e){ 

							//a prescindere dalle variazioni del valore deve diventare BLU
							field.setBorder(new LineBorder(Color.blue,1));						

							field.repaint();

				} 

				public void focusLost(FocusEvent e){ 
				
						//una volta perso il focus ritorna bianco!
						field.setBorder(new LineBorder(new Color(229,229,255)));					

						field.repaint();
				} 
		}); 

		field.setFont(DEFAULT_FONT);
		
		//caso di abilitazione della lista DI VALORI
		if(tempF.getListRule()!=null){

			//la lista e' legata ad un altro field
			ArrayList choses=mainFrame.getChoosesForListRule(tempF);

			//caso di errore...
			if(choses==null){

					//il field va disabilitato
					field.setEnabled(false);
					tempF.setEditable(false);
					tempF.setChoosesAndSize(new ArrayList());
			}
			else{

				tempF.setChoosesAndSize(choses);
				field.setEnabled(true);
			}
		}
		else{
			//setto se è o meno abilitato alla modifica...
			field.setEnabled(tempF.isEditable());
		}
	
		Object[] choses=tempF.getChoses().toArray();

		//prima voce vuota
		field.addItem("");

		for(int j=0;j<choses.length;j++){

				String s=(String)choses[j];

				field.addItem(s);
		}

		//setto l'oggetto selezionato iniziale...
		//solitamente vuoto...
		field.setSelectedItem(tempF.getValue());

		Validation vTemp=tempF.getValidation();

		//se ha un riferimento di un CAMPO LEGATO
		//lo disabilito a priori
		if(! (vTemp.getSectionName().equals(""))){

				if(! mainFrame.willEnable(vTemp)){

						field.setSelectedIndex(0);
						field.setEnabled(false);
				}
		}
		
		//se ha una validazione è UGUALE
		//a quella di un altro campo
		//e non è vuoto...
		if(tempF.getValueRule()!=null){

			mainFrame.setForValidationRule(tempF);

			field.setSelectedItem(tempF.getValue());

			//setto se è o meno abilitato alla modifica...
			field.setEnabled(tempF.isEditable());
		}


		//listener d'azione per la combo
		field.addActionListener(new ActionListener(){

			 public void actionPerformed(ActionEvent ae){

									String fieldValueTxt=(String)field.getSelectedItem();

									String nameTxt=field.getName();
			
									Field tempF=(Field)section.get(nameTxt);

									tempF.setValue(fieldValueTxt);	

									//CONTROLLO SE HA UN HIDDEN-FIELD
									refreshHiddenFieldList(field.getName(),tempF.getValue());

									//CONTROLLO SE HA UN FIELD DISABILITATO
									refreshDisabledList(field.getName(),tempF.getValue());						
				}
		});


		fields.add(field);

		if(selectNextPosition(tempF)){

				c.gridy=righeOccupate;
				
				c.gridx=posizioniOccupate;
				
				//LABEL DEL FIELD A SINISTRA
				label.setHorizontalTextPosition(JLabel.RIGHT);
				
				int labelWidth=FieldsUtils.getSizeByLength(label.getText().length());
				
				c.gridwidth=labelWidth+1;

				centerPanel.add(label,c);			 

				c.gridx=c.gridwidth;
				
				posizioniOccupate+=labelWidth;

		}
		else{

				c.gridy=righeOccupate;

				c.gridx=posizioniOccupate;

				//ho disposto il campo a capo ma la dimensione
				//di label e components non è sufficiente per ospitarli

				//rilevo un'etichetta con molti caratteri..quindi lo prendo
				//a giusta dimensione
				int labelWidth=FieldsUtils.getSizeByLength(label.getText().length());
			
				if(labelWidth > 4){

					c.gridwidth=labelWidth+1;

					centerPanel.add(label,c);			 

					c.gridx=c.gridwidth;

					posizioniOccupate+=labelWidth;

				}
				else{

					c.gridwidth=4;
					
					centerPanel.add(label,c);	

					c.gridx=c.gridwidth+1;
				
					posizioniOccupate+=4;
				}
		}

		c.gridy=righeOccupate;

		c.gridx=posizioniOccupate;

		c.gridwidth=tempF.getSize();

		centerPanel.add(field,c);

		posizioniOccupate+=tempF.getSize();

		//una volta messo c.gridwidth ad 1
		c.gridwidth=1;

		//controllo sull'help contestuale
		//l'id del field...
		if(ctxHelpF.isPresentHelp(countS,tempF.getId())){

			//costruisco il pulsante per l'help contestuale
			final JButton tmpHelp=new JButton(new ImageIcon(HELP_LOGO_PATH));
			tmpHelp.setToolTipText("Cliccare per visualizzare le informazioni utili alla compilazione");
	        
			tmpHelp.setOpaque(false);
	        tmpHelp.setFocusPainted(false);
	        tmpHelp.setContentAreaFilled(false);
	        tmpHelp.setAlignmentX( Component.LEFT_ALIGNMENT );

			tmpHelp.setName(tempF.getId());
			tmpHelp.setEnabled(true);

			tmpHelp.addActionListener(new ActionListener(){

				public void actionPerformed(ActionEvent ae){

						showHelpDialog(tmpHelp.getName());					
				}
			});	

			c.gridx=posizioniOccupate;

			posizioniOccupate++;

			centerPanel.add(tmpHelp,c);
		}

}


public void addDateField(Field tempF){

					JLabel label=new JLabel();
					label.setText("  "+tempF.getName().replaceAll("_"," ")+"  ");
                    label.setFont(LABEL_FONT);

					final JComboBox day=new JComboBox();
					final JComboBox month=new JComboBox();
					final JComboBox year=new JComboBox();

					day.setName(tempF.getId()+"DAY");
					month.setName(tempF.getId()+"MONTH");
					year.setName(tempF.getId()+"YEAR");

					//setto i bordi...inizialmente de colore di background
					day.setBorder(new LineBorder(new Color(229,229,255)));
					month.setBorder(new LineBorder(new Color(229,229,255)));
					year.setBorder(new LineBorder(new Color(229,229,255)));

					day.setFont(DEFAULT_FONT);
					month.setFont(DEFAULT_FONT);
					year.setFont(DEFAULT_FONT);
					

					String giorno="", mese="", anno="";

					//setto se è o meno abilitato alla modifica...
					//campo non abilitato (FISSO)
					if(! tempF.isEditable()){

							day.setEnabled(false);
							month.setEnabled(false);
							year.setEnabled(false);
					}

					//il flag di errore sara' a vero se la data
					//non sara' nel formato giusto
					boolean error=false;

					// A value made only of dashes and spaces counts as empty and leaves all three
					// combos on the blank item.
					if(! tempF.getValue().replaceAll("-","").replaceAll(" ","").equals("")){

								//spacchetto la data del field
								StringTokenizer st=new StringTokenizer(tempF.getValue(),"-");

								//legge ..GG-MM-AAAA
								giorno=st.nextToken();

								mese=st.nextToken();

								anno=st.nextToken();

								//nel caso di DataNascita e la data non sia ancora inserita
								if(tempF.getId().endsWith("DataNas") && giorno.equals("00") && mese.equals("00") && anno.matches("\\d\\d\\d\\d")){

									//non lancio l'errore!
									error=false;

								}
								else if(tempF.getValue().matches(tempF.getValidation().getPattern())){

									//nei casi generali se il valore del campo data
									//e' nel formato giusto (a formale) posso
									//effettuare controlli sugli intervalli GG-MM-AAAA
									//reale (es. 30-02-2010 scorretto poiche' il 30 FEB non esiste)
									//inoltre controlli finali con regole tipo FinishDate nell'ANAGRAFICA

									if(! FieldsUtils.checkDateValue(tempF)){
										//e' OBBLIGATORIO EFFETTUARE QUESTO CONTROLLO

										//blocco l'elaborazione con un messaggio di errore
										error=true;
									}
									else if(tempF.getDateValueRule()!=null){

											//il valore effettivo delle date va bene
											//controllo StartFinishDate

											error=! FieldsUtils.checkDateByStartFinishDate(tempF);


											//se c'e' errore ho terminato
											//controlli tipo LesserThan,...
											if(! error && tempF.getDateValueRule().getCheckId()!=null){

												Field tempField=(Field)section.get(tempF.getDateValueRule().getCheckId());

												if(tempField.getValue().matches("\\d\\d-\\d\\d-\\d\\d\\d\\d")){
													    
													if(tempF.getDateValueRule().isLessCheck()){
															//controlla se la data del presente campo è inferiore
															//a quella del checkId


															error=FieldsUtils.isDateAfter(tempF,tempField);
													}
													else{

															//controlla se la data del presente campo è superiore
															//a quella del checkId

															error=FieldsUtils.isDateBefore(tempF,tempField);
													}
												}
											}
									}
								}
								else if(! tempF.getId().endsWith("DataNas") && ! tempF.getValue().matches(tempF.getValidation().getPattern()) && ! tempF.getValue().replaceAll("-","").replaceAll(" ","").equals("")){

									//la data proposta non è conforme a MATCHES-REGEX
									//vuole dire che per es. è 33-32-25452
									error=true;		
								}	
								else{
									error=true;
								}
					}

						Object[] daysItemList=new Object[31];

						for(int j=1;j<=31;j++){
		
								// Days and months are zero-padded ("01" to "31", "01" to "12") so
								// they match the stored GG-MM-AAAA tokens and the "\\d\\d"
								// patterns.
								if(j<10)
										daysItemList[j-1]="0"+j;
								else
										daysItemList[j-1]=""+j;
						}

						Object[] monthsItemList=new Object[12];

						for(int k=1;k<=12;k++){
						
								if(k<10)
										monthsItemList[k-1]="0"+k;
								else
										monthsItemList[k-1]=""+k;
						}
						

						GregorianCalendar g=new GregorianCalendar();

						int currYear=g.get(GregorianCalendar.YEAR);

						//di default dal 1920 al 2015 (96 anni)
						//con una DateValueRule l'intervallo e' relativo all'anno corrente

						//START-YearItem
						int sYearItem=DEFAULT_START_DATE_VALUE;
						//FINISH-YearItem
						int fYearItem=DEFAULT_FINISH_DATE_VALUE;

						int tYearItem=DEFAULT_GAP_VALUE;

						if(tempF.getDateValueRule()!=null){

							sYearItem=currYear+tempF.getDateValueRule().getStartValue();
							fYearItem=currYear+tempF.getDateValueRule().getFinishValue();

							// tYearItem must equal the number of years the loop below writes, or
							// the array is overrun or left with null slots. The defaults (1920 to
							// 2015) give 96. A rule with start -100 and finish 0 gives 101
							// entries, from currYear-100 to currYear.
							tYearItem=fYearItem-sYearItem+1;
						} 

						Object[] yearsItemList=new Object[tYearItem];


						int y=0;

						for(int h=sYearItem;h<=fYearItem;h++){
						
								yearsItemList[y++]=""+h;
						}


						//prima voce vuota
						day.addItem("  ");

						for(int j=0;j<daysItemList.length;j++){

								String s=(String)daysItemList[j];

								day.addItem(s);

						}

						//seleziono la data salvata come partenza...
						//solitamente vuoto
						day.setSelectedItem(giorno);

						//prima voce vuota
						month.addItem("  ");

						for(int k=0;k<monthsItemList.length;k++){

								String s=(String)monthsItemList[k];

								month.addItem(s);
						}

						//seleziono la data salvata come partenza...
						//solitamente vuoto
						month.setSelectedItem(mese);

						//prima voce vuota
						year.addItem("  ");

						for(int w=0;w<yearsItemList.length;w++){

								String s=(String)yearsItemList[w];

								year.addItem(s);
						}

						//seleziono la data salvata come partenza...
						//solitamente vuoto
						year.setSelectedItem(anno);

						DateListener ml=new DateListener(day, month, year,section,fields);

						year.setSelectedItem(anno);
						
						day.addFocusListener(ml);
						month.addFocusListener(ml);
						year.addFocusListener(ml);

						// Action listeners are attached only after the initial setSelectedItem
						// calls, so those selections send no event to the listener while the field
						// is being built.
						day.addActionListener(ml);
						month.addActionListener(ml);
						year.addActionListener(ml);
						
						if(error){

							day.setBorder(new LineBorder(Color.red,1));
							month.setBorder(new LineBorder(Color.red,1));
							year.setBorder(new LineBorder(Color.red,1));

						}

						Validation vTemp=tempF.getValidation();

						//se ha un riferimento di un CAMPO LEGATO
						//lo disabilito a priori
						if(! (vTemp.getSectionName().equals(""))){

								if(! mainFrame.willEnable(vTemp)){

										day.setSelectedIndex(0);
										month.setSelectedIndex(0);
										year.setSelectedIndex(0);
		
										day.setEnabled(false);
										month.setEnabled(false);
										year.setEnabled(false);
								}
						}


						JPanel alternativeCenterPanel=new JPanel();
						alternativeCenterPanel.setName(tempF.getId());
						alternativeCenterPanel.setOpaque(false);

						alternativeCenterPanel.setLayout(new FlowLayout(FlowLayout.LEFT));


						JLabel tmpLabel=new JLabel("-");

						tmpLabel.setFont(DEFAULT_FONT);

						// The dash labels get a name because updateHashMap and refreshDisabledList
						// call getName().equals on every child of the date panel. An unnamed child
						// would return null there.
						tmpLabel.setName("text");
						alternativeCenterPanel.add(day);

						alternativeCenterPanel.add(tmpLabel);
						alternativeCenterPanel.add(month);

						tmpLabel=new JLabel("-");
						tmpLabel.setName("text");
						tmpLabel.setFont(DEFAULT_FONT);
						alternativeCenterPanel.add(tmpLabel);
						alternativeCenterPanel.add(year);

						fields.add(alternativeCenterPanel);

				if(selectNextPosition(tempF)){

						c.gridy=righeOccupate;
					
						c.gridx=posizioniOccupate;
					
						//LABEL DEL FIELD A SINISTRA
						label.setHorizontalTextPosition(JLabel.RIGHT);

						int labelWidth=FieldsUtils.getSizeByLength(label.getText().length());
					
						c.gridwidth=labelWidth+1;

						centerPanel.add(label,c);			 

						c.gridx=c.gridwidth;

						posizioniOccupate+=labelWidth;
				}
				else{
				
						c.gridy=righeOccupate;
		
						c.gridx=posizioniOccupate;
		
						int labelWidth=FieldsUtils.getSizeByLength(label.getText().length());
		
						if(labelWidth > 4){
		
							c.gridwidth=labelWidth+1;
									
							centerPanel.add(label,c);			 
		
							c.gridx=c.gridwidth;
		
							posizioniOccupate+=labelWidth;
		
						}
						else{
		
							c.gridwidth=4;					

							centerPanel.add(label,c);	
		
							c.gridx=c.gridwidth+1;
							
							posizioniOccupate+=4;
						}
			    }
			
				c.gridy=righeOccupate;

				c.gridx=posizioniOccupate;

				c.gridwidth=FieldsUtils.getSizeByLength(35);
				
				centerPanel.add(alternativeCenterPanel,c);

				// The position advances by the field size, while the panel above spans
				// getSizeByLength(35) columns.
				posizioniOccupate+=tempF.getSize();

				//una volta messo c.gridwidth ad 1
				c.gridwidth=1;

				//controllo sull'help contestuale
				//l'id del field...
				if(ctxHelpF.isPresentHelp(countS,tempF.getId())){
		
					//costruisco il pulsante per l'help contestuale
					final JButton tmpHelp=new JButton(new ImageIcon(HELP_LOGO_PATH));
					tmpHelp.setToolTipText("Cliccare per visualizzare le informazioni utili alla compilazione");
				    
					tmpHelp.setOpaque(false);
				    tmpHelp.setFocusPainted(false);
				    tmpHelp.setContentAreaFilled(false);
				    tmpHelp.setAlignmentX( Component.LEFT_ALIGNMENT );
		
					tmpHelp.setName(tempF.getId());
					tmpHelp.setEnabled(true);
		
					tmpHelp.addActionListener(new ActionListener(){
		
						public void actionPerformed(ActionEvent ae){
		
								showHelpDialog(tmpHelp.getName());					
						}
					});	
		
					// One column is skipped before the help button, and the button's own column is
					// counted too.
					c.gridx=++posizioniOccupate;
		
					posizioniOccupate++;
		
					centerPanel.add(tmpHelp,c);
				}
}


public void addCheckBox(Field tempF){

				JLabel label=new JLabel();
				label.setText("  "+tempF.getName().replaceAll("_"," ")+"  ");
                label.setFont(LABEL_FONT);
					
				final JCheckBox field=new JCheckBox();
				field.setOpaque(false);
				field.setName(tempF.getId());

				//setto i bordi...inizialmente de colore di background
				field.setBorder(new LineBorder(new Color(229,229,255)));
				//listener del focus
				field.addFocusListener(new FocusListener(){ 

						public void focusGained(FocusEvent e){ 

							//a prescindere dalle variazioni del valore deve diventare BLU
							field.setBorder(new LineBorder(Color.blue,1));						

							field.repaint();
						} 

						public void focusLost(FocusEvent e){ 
							
							//una volta perso il focus ritorna bianco!
							field.setBorder(new LineBorder(new Color(229,229,255)));			
							
							field.repaint();
						} 
				}); 

				// Any value other than "checked", including "" and "unchecked", shows the box
				// cleared.
				if(tempF.getValue().equals("checked"))
					field.setSelected(true);
				else
					field.setSelected(false);
			
				Validation vTemp=tempF.getValidation();

				//se ha un riferimento di un CAMPO LEGATO
				//lo disabilito a priori
				if(! (vTemp.getSectionName().equals(""))){

						if(! mainFrame.willEnable(vTemp)){

								field.setSelected(false);
								field.setEnabled(false);
						}
				}

				//listener d'azione per la checkbox
				field.addActionListener(new ActionListener(){

			 		public void actionPerformed(ActionEvent ae){

												String fieldValueTxt="";

												if(field.isSelected())
													fieldValueTxt="checked";
												else
													fieldValueTxt="unchecked";

												
												Field tempF=(Field)section.get(field.getName());

												tempF.setValue(fieldValueTxt);	

												//CONTROLLO SE HA UN HIDDEN-FIELD
												refreshHiddenFieldList(field.getName(),tempF.getValue());

												//CONTROLLO SE HA UN FIELD DISABILITATO
												refreshDisabledList(field.getName(),tempF.getValue());						
							}
				});


				fields.add(field);

				selectNextPosition(tempF);
			
				c.gridy=righeOccupate;
				
				c.gridx=posizioniOccupate;
				
				int labelWidth=FieldsUtils.getSizeByLength(label.getText().length());
				
				c.gridwidth=labelWidth+1;


				centerPanel.add(label,c);			 

				c.gridx=c.gridwidth;
				
				posizioniOccupate+=labelWidth;

				c.gridy=righeOccupate;

				c.gridx=posizioniOccupate;

				c.gridwidth=1;

				centerPanel.add(field,c);

				// The box spans one column but the position advances by the field size.
				posizioniOccupate+=tempF.getSize();

				//una volta messo c.gridwidth ad 1
				c.gridwidth=1;


}

/**
 * Returns true when label and field fit on the current row and adds a one-column gap. Otherwise it
 * moves to a new row at column 0 and returns false. textLabel always starts a fresh row.
 */
private boolean selectNextPosition(Field tempF){

		if(tempF.getType().equals("textLabel")){

			righeOccupate++;
			posizioniOccupate=0;
	
			return false;
		}

		//se disposto di inserire il nuovo field
		//c.gridx + c.gridwidth <= COLS_NUM allora su una sola riga
		int element=FieldsUtils.getSizeByLength(tempF.getName().length())+tempF.getSize();
		// The name width plus the field size plus 3 must fit in the remaining columns. For
		// example, if getSizeByLength gives 3 and the size is 4, element is 10. With 5 columns
		// used, 15 > 14, so the field wraps.
		element+=3;

		if(posizioniOccupate+element <= COLS_NUM){

			//ho l'incremento nel gridx
			posizioniOccupate++;
			
			return true;

		}
		else{

			//disposizione su due righe (label/field)
		    righeOccupate++;
		    posizioniOccupate=0;
			
			// The wrap resets to column 0 of the next row; label and field then share that new
			// row.
			return false;
		}
}

/**
 * For every widget whose Validation id equals name, the widget is enabled only when value equals
 * the validation value. Otherwise it is disabled, cleared and given the idle border. Every
 * widget's Field must have a non-null Validation.
 */
public void refreshDisabledList(String name,String value){

					//ricerca dei nomi in validation per le componenti field/label
					//uguali a name
					for(int j=0;j<fields.size();j++){

							JComponent tmpCompo=(JComponent)fields.get(j);

							Field tempField=(Field)section.get(tmpCompo.getName());

							Validation tmpValida=tempField.getValidation();

							//se il nome e' uguale a quello interessato...
							if(tmpValida.getId().equals(name)){

								if(tmpCompo instanceof JPanel){

										//caso di DATA_FIELD disabilitato/abilitato
										Component c[]=tmpCompo.getComponents();

										JComboBox day=null;
										JComboBox month=null;
										JComboBox year=null;

										for(int i=0;i<c.length;i++){

												if(c[i].getName().equals(tmpCompo.getName()+"YEAR")){

														year=(JComboBox)c[i];
												}
												else if(c[i].getName().equals(tmpCompo.getName()+"MONTH")){

														month=(JComboBox)c[i];
												}
												else if(c[i].getName().equals(tmpCompo.getName()+"DAY")){

														day=(JComboBox)c[i];
												}
										}

										if(! tmpValida.getValue().equals(value)){

												day.setEnabled(false);
												day.setBorder(new LineBorder(new Color(229,229,255)));
												day.setSelectedIndex(0);

												month.setEnabled(false);
												month.setBorder(new LineBorder(new Color(229,229,255)));
												month.setSelectedIndex(0);

												year.setEnabled(false);
												year.setBorder(new LineBorder(new Color(229,229,255)));
												year.setSelectedIndex(0);
										}
										else{
												//caso di ABILITAZIONE DI ESTREMO INTERVALLO
												day.setEnabled(true);

												month.setEnabled(true);
												year.setEnabled(true);
										}
								}
								else if(tmpCompo instanceof JCheckBox){

										JCheckBox tmpCheckBox=(JCheckBox)tmpCompo;

										//setto il bordo a come era
										tmpCheckBox.setBorder(new LineBorder(new Color(229,229,255)));

										if(! tmpValida.getValue().equals(value)){

											tmpCheckBox.setEnabled(false);
											tmpCheckBox.setSelected(false);

										}
										else{
												tmpCheckBox.setEnabled(true);
												// A checkbox is deselected whether it is enabled or
												// disabled.
												tmpCheckBox.setSelected(false);
										}
								}
								else{

										if(! tmpValida.getValue().equals(value)){

												//caso di DISABILITAZIONE di campo
												tmpCompo.setEnabled(false);

												tmpCompo.setBorder(new LineBorder(new Color(229,229,255)));
					
												// Only the widget is cleared. The Field keeps its
												// old value until focus is lost or updateHashMap
												// runs; getErrorsList skips disabled widgets anyway.
												if(tmpCompo instanceof JTextField){

													((JTextField)tmpCompo).setText("");
						
												}
												else if(tmpCompo instanceof JComboBox){

													((JComboBox)tmpCompo).setSelectedIndex(0);
												}
										}
										else{
					
												tmpCompo.setEnabled(true);

												// On re-enable, the stored Field value is re-checked
												// against the pattern so a bad value shows red
												// again.
												if(tmpCompo instanceof JTextField && tmpCompo.isEnabled() && ! ((JTextField)tmpCompo).getText().equals("") && ! tempField.getValidation().getPattern().equals("") && ! tempField.getValue().matches(tempField.getValidation().getPattern())){

													//campo rosso..ho l'errore di validazione
													tmpCompo.setBorder(new LineBorder(Color.red,1));						

												}
				
										}
								}
					  	     }
				    }				
}

public void refreshHiddenFieldList(String name,String value){

				for(String id:(ArrayList<String>)section.get("fieldsList")){

							Field fTemp=(Field)section.get(id);

							if(fTemp.getType().equals("hidden")){

								if(fTemp.getValidation()!=null){
									//gestione campi hidden
									//il campo hidden e' legato al campo di riferimento (id)
									//se il campo di riferimento ha un valore compreso tra i
									//valori nella lista choses viene mostrato il primo valore
									//della stringa value(separato con -)
									//altrimenti verra' mostrato il secondo valore...
						
									//caso del campo ASSOCIATION...cmq sempre hidden
									if(fTemp.getName().equals("ASSOCIATION")){

												Field tempMainField=(Field)section.get(fTemp.getValidation().getId());

												//se il riferimento arriva dal refresh di un campo
												//che mi interessa allora aggiorno il campo ASSOCIATION...
												if(fTemp.getValidation().getId().equals(name)){

													// The referenced value is read from the section, not
													// from value, so callers must store the new value in
													// the Field before calling this.
													fTemp.setValue(listF.getAssociateByFieldValue(tempMainField.getValue(),fTemp.getValidation().getValue()));

													refreshDisabledList(fTemp.getId(),fTemp.getValue());

													refreshListRuleFieldList(fTemp.getId(),fTemp.getValue());
												}
									}
									else if(name.equals(fTemp.getValidation().getId())){
						
												boolean contenuto=false;
						
												//scorro la lista dei choses del riferimento
												//c'e' comparsa del parametro hidden?
												for(String tmp:(ArrayList<String>)fTemp.getChoses()){
						
													// Unlike addHiddenField, a blank value gets no
													// special case here; it falls to the second token.
													if(value.equals(tmp)){
					
															contenuto=true;
															break;
													}
												}

												//spacchetto il valore del field
												StringTokenizer st=new StringTokenizer(fTemp.getValidation().getValue());
						
												String valueWhenContained=st.nextToken("-");
								
												String valueWhenContainedNot=st.nextToken("-");
												
												if(contenuto){
								   
												      fTemp.setValue(valueWhenContained);
												}
												else{
								   
												      fTemp.setValue(valueWhenContainedNot);
												}

												refreshDisabledList(fTemp.getId(),fTemp.getValue());
												refreshListRuleFieldList(fTemp.getId(),fTemp.getValue());
						
									}
								}
							}
				}

}


/**
 * Reloads the choices of every combo whose ListRule source is name. With no choices the combo is
 * disabled and the Field is made non-editable.
 */
public void refreshListRuleFieldList(String name,String value){

				for(int i=0;i<fields.size();i++){

							JComponent tmpCompo=(JComponent)fields.get(i);

							Field tempField=(Field)section.get(tmpCompo.getName());

							//caso di ListRuleField
							if(tempField.getType().equals("comboBox") && tempField.getListRule()!=null && tempField.getListRule().getSourceFieldId().equals(name)){
								
								JComboBox tmpCombo=(JComboBox)tmpCompo;

								ArrayList choses=mainFrame.getChoosesForListRule(tempField);

								tempField.getListRule().setSourceValue(value);

								//caso di errore...
								if(choses==null){
										//il field va disabilitato
										tmpCombo.setSelectedItem("");
										tmpCombo.setEnabled(false);

										tempField.setEditable(false);
								}
								else{

									tempField.setChoosesAndSize(choses);

									tempField.setEditable(true);

									tmpCombo.setEnabled(true);

									Object[] choses2=tempField.getChoses().toArray();

									// The items are rebuilt with the blank entry first, matching
									// addComboBox, so index 0 stays blank.
									tmpCombo.removeAllItems();
									tmpCombo.addItem("");

									for(int j=0;j<choses2.length;j++){

											String s=(String)choses2[j];

											tmpCombo.addItem(s);
									}
								}

							}
				}
}

public void refresDateValueRuleFieldList(String name,String value){

}

/**
 * Returns display names of failing fields (leading spaces removed), except mandatory checkboxes,
 * which are reported by id. Titles, texts, hidden, non-editable and disabled fields are skipped.
 */
public ArrayList getErrorsList(){

			ArrayList alTemp=new ArrayList();

			for(String id:(ArrayList<String>)section.get("fieldsList")){

					if(id.startsWith("title") || id.startsWith("text"))
						continue;

					Field tempF=(Field)section.get(id);

					if(tempF.getType().equals("hidden") || ! tempF.isEditable()){
							continue;
					}

					Validation vTemp=tempF.getValidation();

					String rule=vTemp.getPattern();

					String tmpValue=tempF.getValue();

					boolean mandatory=vTemp.isMandatory();

					boolean found=false;

					String tempFieldName=tempF.getName();

					//rimuovo gli spazi iniziali dal nome
					while(tempFieldName.startsWith(" "))
						tempFieldName=tempFieldName.substring(1,tempFieldName.length());
					
					//non controllo i campi disabilitati
					for(int i=0;i<fields.size();i++){

							JComponent tmpCompo=(JComponent)fields.get(i);

							if(tmpCompo.getName().equals(tempF.getId())){

									if(tmpCompo instanceof JPanel){

										// Component 0 of a date panel is taken to be the day
										// combo. This holds only while addDateField adds day
										// first, ahead of the dash label, month and year.
										JComboBox day=(JComboBox)tmpCompo.getComponent(0);
										
										if(! day.isEnabled()){

												found=true;
										}
									}
									else{
				
										if(! tmpCompo.isEnabled()){
											found=true;
										}
									}
							}
					}

					if(found)
						continue;

					if(tempF.getType().equals("checkField") && tempF.getValidation().isMandatory()){

						   
						   if(! tempF.getValue().equals("checked")){

							   // A mandatory checkbox fails unless its value is exactly "checked".
							   alTemp.add(tempF.getId());
						   }

						   continue;
					}
					else if(mandatory){
				
							//caso in cui e' OBBLIGATORIO...predisposto a mostrare l'errore...
							if(tmpValue.trim().equals("") || (tempF.getType().equals("dateField") && tmpValue.replaceAll("-","").replaceAll(" ","").equals(""))){
			
									//... e' vuoto...senza se e senza ma...
									alTemp.add(tempFieldName);
									continue;
							}

					}
					else if(tmpValue.trim().equals(""))
						continue;

					if(! rule.equals("")){

							if(! tmpValue.matches(rule)){

								alTemp.add(tempFieldName);
								continue;
							}
							else{

										//se e' una data!!!...continuo ad effettuare controlli
										//sia di date value : formale/numerico 
										//sia di date value : regole dipendenti dal field (finale/iniziale)
										//sia di date value : regole dipendenti da un altro field 
										if(tempF.getType().equals("dateField")){

												boolean errore=false;

												//permetto di saltare i controlli nelle DATE-NAS
												if(tempF.getId().endsWith("DataNas") && tempF.getValue().matches("00-00-\\d\\d\\d\\d")){

												}
												else{

													 
													if(! FieldsUtils.checkDateValue(tempF)){
														//e' OBBLIGATORIO EFFETTUARE QUESTO CONTROLLO

														//blocco l'elaborazione con un messaggio di errore
														errore=true;

														alTemp.add(tempFieldName);
					
													}
													//se c'e' una validazione maggiore di quella standard
													//controllo che
													else if(tempF.getDateValueRule()!=null){

														
															// If the start/finish rule fails, the comparison
															// with the checkId field is skipped, so one error
															// per field is reported.
															if(! FieldsUtils.checkDateByStartFinishDate(tempF)){
													
															 	alTemp.add(tempFieldName);
														
																errore=true;
															}

														
															if(! errore && tempF.getDateValueRule().getCheckId()!=null){

																Field tempF2=(Field)section.get(tempF.getDateValueRule().getCheckId());

																// The comparison runs only when the other date is
																// complete in GG-MM-AAAA form; otherwise it is
																// skipped silently.
																if(tempF2.getValue().matches("\\d\\d-\\d\\d-\\d\\d\\d\\d")){

																		if(tempF.getDateValueRule().isLessCheck()){

																				//la data di ANTECEDENTE deve essere minore di quella RELAZIONATA...
																				if(FieldsUtils.isDateAfter(tempF,tempF2)){

																					alTemp.add(tempFieldName);
					
																				}
																		}
																		else{

																				//la data di ANTECEDENTE deve essere maggiore di quella RELAZIONATA...
																				if(FieldsUtils.isDateBefore(tempF,tempF2)){

																					alTemp.add(tempFieldName);
					
																				}
																		}
																}
															}
													}
												}

										}

							}
					}
			}

			return alTemp;
}

public ArrayList getWarningList(){

		ArrayList alTemp=new ArrayList();

		for(Field tempF:(ArrayList<Field>)warnigFields){

				// Only values of exactly 16 characters are checked. Other lengths are left to the
				// pattern rule in getErrorsList.
				if(tempF.getValue().length()!=16)
					continue;

				//se fallisce il controllo ci sarà un'evidenziazione 
				//in giallo...
				if(! FieldsUtils.formalCheckCF(tempF.getValue())){

		 			 alTemp.add(tempF.getName());
				}			
		}


		return alTemp;
}

/**
 * Help text is looked up by section index countS and field id.
 */
private void showHelpDialog(String idField){

				JOptionPane.showMessageDialog(this,ctxHelpF.getHelpByFieldId(countS,idField),"Guida in linea",JOptionPane.INFORMATION_MESSAGE);
}
}
