package gui;

import javax.swing.text.AttributeSet;
import javax.swing.text.BadLocationException;
import javax.swing.text.PlainDocument;

/**
 * @file LimitDocument.java
 * 
 * Questa classe modella le componenti Document che limitano, quindi non 
 * consento di ricevere ulteriori stringhe se la lunghezza totale di questa supera
 * il limite imposto. Estende l'oggeto PlainDocument ed implementa il solo metodo
 * insertString.
 * 
 *
 */
public class LimitDocument extends PlainDocument {
	
	//*************************************************************************
	// ATTRIBUTI
	//*************************************************************************
	
	/**
	 * Lunghezza limite massima che puo' assumere il JTextField associato a questo 
	 * documento.
	 */
	private int limit;

	
	//*************************************************************************
	// COSTRUTTORI
	//*************************************************************************
	
	/**
	 * Costruttore, si limita a settare la lunghezza limite
	 * 
	 * @param limit -> lunghezza limite
	 */
	public LimitDocument (int limit){
		setLimit (limit);
	}
	

	//*************************************************************************
	// GETTERS
	//*************************************************************************	
	
	/**
	 * Restituisce la lungehzza limite per la stringa del JTextField a cui appartiene 
	 * il documento. E' il corrispondente getter del metodo setLimit ().
	 * 
	 * @return int -> la lunghezza limite
	 */
	public final int getLimit() {
		return limit;
	}	

	
	//*************************************************************************
	// METODI PUBBLICI
	//*************************************************************************
	
	/**
	 * Questo metodo e' il protagonista di questa classe. E' lui che consente
	 * di inserire un numero massimo di n caratteri in un campo JTextField.
	 * 
	 * @param offs -> la posizione dell'inserimento
	 * @param str -> la stringa che deve essere inserita
	 * @param a -> gli attributi delle stringa che subisce la modifica
	 * 
	 * @throws BadLocationException
	 */
	public void insertString(int offs, String str, AttributeSet a) 
		throws BadLocationException { 
		
		// The end position always sits one past the content, because of the implicit trailing
		// newline, so this equals getLength().
		int length = this.getEndPosition().getOffset()-1;
		// Builds the whole resulting text first. An offs past the current length throws
		// StringIndexOutOfBoundsException.
		if(str != null && length + str.length() > this.limit) {
			str = str.substring(0, Math.max(0, this.limit - length));
		}
		String text = new StringBuffer(this.getText(0, length)).insert(offs, str).toString();
		// The new input is cut to the room left, so characters already there are kept: limit 5,
		// "abcde" with "Z" inserted at 0 stays "abcde". A negative limit throws.
		if(text.length() >= this.limit) {
			text = text.substring(0, this.limit);
		}
		// The whole content is replaced with a remove and an insert at 0, so listeners see two
		// events and the attributes a apply to all of the text.
		super.remove(0, length);
		super.insertString(0, text, a);

	}		
	
	
	//*************************************************************************
	// SETTERS
	//*************************************************************************	
	
	/**
	 * Setta il limite per la stringa del JTextField a cui appartiene il documento.
	 * 
	 * @param limit -> la lunghezza limite
	 */
	public final void setLimit(int limit) {
		this.limit = limit;
	}	
	
}
