/*
 * Plain holder of a family member's name, surname and relationship; all three start as the empty
 * string and each setter stores its argument unchecked.
 */
package engine.beans;

/**
 * Family member data read from a token.
 */
public class Familiare {

	private String nome = "";
	private String cognome = "";
	private String parentela = "";

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCognome() {
		return cognome;
	}

	public void setCognome(String cognome) {
		this.cognome = cognome;
	}

	public String getParentela() {
		return parentela;
	}

	public void setParentela(String parentela) {
		this.parentela = parentela;
	}

}
