/*
 * Plain holder of a worker's name, surname and marital status; all three start as the empty string
 * and each setter stores its argument unchecked.
 */
package engine.beans;

/**
 * Worker data read from a token.
 */
public class Lavoratore {

	private String nome = "";
	private String cognome = "";
	private String statoCivile = "";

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

	public String getStatoCivile() {
		return statoCivile;
	}

	public void setStatoCivile(String statoCivile) {
		this.statoCivile = statoCivile;
	}

}
