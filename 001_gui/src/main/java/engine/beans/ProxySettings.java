package engine.beans;

/**
 * HTTP proxy settings. A null host means no proxy, and a null login no proxy authentication:
 * callers test them against null, so an empty bean stands for "no manual settings".
 */
public class ProxySettings {

	private String host;
	private String port;
	private String login;
	private String password;

	public String getHost() {
		return host;
	}

	public void setHost(String host) {
		this.host = host;
	}

	public String getPort() {
		return port;
	}

	public void setPort(String port) {
		this.port = port;
	}

	public String getLogin() {
		return login;
	}

	public void setLogin(String login) {
		this.login = login;
	}

	public String getPassword() {
		return password;
	}

	public void setPassword(String password) {
		this.password = password;
	}

}
