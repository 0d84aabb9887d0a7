/*
 * Plain data holder with getters and setters only and no checks: each setter stores its argument
 * as given and the matching getter returns it, with nothing shared between instances.
 */
package engine.beans;

/**
 * Employer (or applicant) data read from a token. denominazione stays null when the token has no
 * company name: callers test it against null.
 */
public class Datore {

	/**
	 * Every field but denominazione starts as the empty string, so a getter returns "" rather than
	 * null for any part the token left unset; a setter can still store null.
	 */
	private String nome = "";
	private String cognome = "";
	private String provinciaResidenza = "";
	private String cittaResidenza = "";
	private String indirizzo = "";
	private String cap = "";
	private String denominazione;
	private String tipoDitta = "";
	private String provinciaDiImpiego = "";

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

	public String getProvinciaResidenza() {
		return provinciaResidenza;
	}

	public void setProvinciaResidenza(String provinciaResidenza) {
		this.provinciaResidenza = provinciaResidenza;
	}

	public String getCittaResidenza() {
		return cittaResidenza;
	}

	public void setCittaResidenza(String cittaResidenza) {
		this.cittaResidenza = cittaResidenza;
	}

	public String getIndirizzo() {
		return indirizzo;
	}

	public void setIndirizzo(String indirizzo) {
		this.indirizzo = indirizzo;
	}

	public String getCap() {
		return cap;
	}

	public void setCap(String cap) {
		this.cap = cap;
	}

	public String getDenominazione() {
		return denominazione;
	}

	/**
	 * Storing null here, as for a token without a company name, gives the state that callers read
	 * as having no denominazione.
	 */
	public void setDenominazione(String denominazione) {
		this.denominazione = denominazione;
	}

	public String getTipoDitta() {
		return tipoDitta;
	}

	public void setTipoDitta(String tipoDitta) {
		this.tipoDitta = tipoDitta;
	}

	public String getProvinciaDiImpiego() {
		return provinciaDiImpiego;
	}

	public void setProvinciaDiImpiego(String provinciaDiImpiego) {
		this.provinciaDiImpiego = provinciaDiImpiego;
	}

}
