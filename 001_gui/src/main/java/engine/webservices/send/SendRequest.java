package engine.webservices.send;

import engine.webservices.exceptions.HashException;
import engine.webservices.exceptions.TokenInexistentException;
import engine.webservices.exceptions.TokenJustUsedException;
import engine.webservices.exceptions.TokenVerifyIDIncorrectException;
import engine.xml.FileInteraction;
import engine.xml.LocalRequestFileInteraction;
import engine.xml.RequestDocumentInteraction;
import engine.xml.TokenFileInteraction;
import engine.xml.URLFileInteraction;

import gui.exceptions.AliSPIException;

import java.net.MalformedURLException;
import java.net.URL;
import java.rmi.RemoteException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.HashMap;

import javax.xml.namespace.QName;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.rpc.ParameterMode;
import javax.xml.rpc.ServiceException;

import org.apache.axis.AxisFault;
import org.apache.axis.client.Call;
import org.apache.axis.client.Service;
import org.apache.axis.encoding.XMLType;
import org.w3c.dom.Document;

/**
 * Sends one request prepared for sending to the ministry's RicezioneDomande service
 * (rpc/encoded, namespace urn:ricezioneDomande, operation riceviDomanda). The request is the local
 * copy of the token's form written as XML by RequestDocumentInteraction; it goes with the token
 * id, the token's verification id and the MD5 hash of the XML, which the ministry checks.
 */
public class SendRequest extends FileInteraction {

	private static final String NAMESPACE = "urn:ricezioneDomande";

	private String tokenID;

	public SendRequest(String tokenID) {
		super();
		this.tokenID = tokenID;
	}

	/**
	 * Sends the request. The answer starts with '1' when the request was received (the rest is the
	 * receipt); otherwise its second character is the set of models whose terms are open now.
	 */
	public String send() throws TokenVerifyIDIncorrectException, TokenInexistentException,
			TokenJustUsedException, HashException, RemoteException, AliSPIException {
		LocalRequestFileInteraction localRequest = new LocalRequestFileInteraction(tokenID);
		if (!localRequest.existFile())
			throw new AliSPIException("La domanda " + tokenID + " non e' stata salvata");
		HashMap sections = localRequest.openFile();
		String idVerifica = new TokenFileInteraction(TOKENS_DIR_PATH + tokenID + ".xml").getIdVerifica();

		Document request = new RequestDocumentInteraction(sections, tokenID).convertHashMapToDocument();
		// The request is copied into a document of the platform's DOM to be written out.
		try {
			doc = newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			throw new AliSPIException(e);
		}
		doc.appendChild(doc.importNode(request.getDocumentElement(), true));
		byte[] content = convertToArrayStreamReader();
		if (content == null)
			throw new AliSPIException("Errore nella preparazione della domanda " + tokenID);
		String hash;
		try {
			hash = TokenFileInteraction.toHexString(MessageDigest.getInstance("MD5").digest(content));
		} catch (NoSuchAlgorithmException e) {
			throw new AliSPIException(e);
		}

		try {
			Call call = (Call) new Service().createCall();
			call.setTargetEndpointAddress(new URL("http://" + new URLFileInteraction().getURLForSend() + "/" + SEND_SERVICE_URL));
			call.setOperationName(new QName(NAMESPACE, "riceviDomanda"));
			call.addParameter("id", XMLType.XSD_STRING, ParameterMode.IN);
			call.addParameter("idVerifica", XMLType.XSD_STRING, ParameterMode.IN);
			call.addParameter("domanda", XMLType.XSD_BASE64, ParameterMode.IN);
			call.addParameter("hash", XMLType.XSD_STRING, ParameterMode.IN);
			call.setReturnType(XMLType.XSD_STRING);
			return (String) call.invoke(new Object[] {tokenID, idVerifica, content, hash});
		} catch (AxisFault fault) {
			String code = fault.getFaultCode() == null ? "" : fault.getFaultCode().getLocalPart();
			if (code.equals("TokenVerifyIDIncorrect"))
				throw new TokenVerifyIDIncorrectException(fault.getFaultString());
			if (code.equals("TokenInexistent"))
				throw new TokenInexistentException(fault.getFaultString());
			if (code.equals("TokenJustUsed"))
				throw new TokenJustUsedException(fault.getFaultString());
			if (code.equals("Hash"))
				throw new HashException(fault.getFaultString());
			throw fault;
		} catch (ServiceException e) {
			throw new AliSPIException(e);
		} catch (MalformedURLException e) {
			throw new AliSPIException(e);
		}
	}
}
