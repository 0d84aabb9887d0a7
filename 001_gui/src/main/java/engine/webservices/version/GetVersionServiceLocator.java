package engine.webservices.version;

import engine.xml.URLFileInteraction;

import javax.xml.namespace.QName;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;

public class GetVersionServiceLocator
extends Service
implements GetVersionService {

    public GetVersionServiceLocator() {
    }


    public GetVersionServiceLocator(EngineConfiguration config) {
        super(config);
    }

    public GetVersionServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for GetVersion
    private String GetVersion_address = "axis/services/GetVersion";
    /**
     * Returns only the relative path; getGetVersion() adds the scheme and host value in front of
     * it.
     */
    public String getGetVersionAddress() {
        return GetVersion_address;
    }

    // The WSDD service name defaults to the port name.
    private String GetVersionWSDDServiceName = "GetVersion";



    public String getGetVersionWSDDServiceName() {
        return GetVersionWSDDServiceName;
    }

    public void setGetVersionWSDDServiceName(String name) {
        GetVersionWSDDServiceName = name;
    }

    public engine.webservices.version.GetVersion getGetVersion() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL("http://" + new URLFileInteraction().getURLForVersionTest() + "/" + GetVersion_address);
        }
        catch (java.net.MalformedURLException e) {
            // Wraps the URL error so callers only have to handle ServiceException.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getGetVersion(endpoint);
    }

    /**
     * An AxisFault while creating the stub yields null rather than an exception, so callers of
     * this overload must check for null.
     */
    public engine.webservices.version.GetVersion getGetVersion(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            GetVersionSoapBindingStub _stub = new GetVersionSoapBindingStub(portAddress, this);
            // Default port name is "GetVersion"; setGetVersionWSDDServiceName changes it for stubs
            // built later.
            _stub.setPortName(getGetVersionWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setGetVersionEndpointAddress(String address) {
        GetVersion_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Accepts GetVersion or any subtype; a null class makes isAssignableFrom throw
            // NullPointerException, which the catch below turns into ServiceException.
            if (engine.webservices.version.GetVersion.class.isAssignableFrom(serviceEndpointInterface)) {
                GetVersionSoapBindingStub _stub = new GetVersionSoapBindingStub(new java.net.URL("http://" + new URLFileInteraction().getURLForVersionTest() + "/" + GetVersion_address), this);
                _stub.setPortName(getGetVersionWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Every failure here, including a malformed URL or an AxisFault, becomes
            // ServiceException, unlike getGetVersion(URL), which returns null.
            throw new javax.xml.rpc.ServiceException(t);
        }
        // Reached only for a non-null interface that is not GetVersion-compatible.
        throw new javax.xml.rpc.ServiceException("There is no stub implementation for the interface:  " + (serviceEndpointInterface == null ? "null" : serviceEndpointInterface.getName()));
    }

    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(javax.xml.namespace.QName portName, Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        if (portName == null) {
            return getPort(serviceEndpointInterface);
        }
        String inputPortName = portName.getLocalPart();
        // Only the local part is compared, so a QName in any namespace with local name GetVersion
        // goes through getGetVersion().
        if ("GetVersion".equals(inputPortName)) {
            return getGetVersion();
        }
        else  {
            // Other port names still get a GetVersion stub from getPort(Class), relabelled with
            // the given QName; an incompatible interface throws first.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("urn:checkClientVersion", "GetVersionService");
    }

    private java.util.HashSet ports = null;

    /**
     * The set is created on first call and reused; it holds the single GetVersion QName.
     */
    public java.util.Iterator getPorts() {
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:checkClientVersion", "GetVersion"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {

        // Only the exact plain name "GetVersion" is accepted; any other name, including null,
        // throws.
        if ("GetVersion".equals(portName)) {
            setGetVersionEndpointAddress(address);
        }
        else  { // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        // The namespace is ignored; a null QName throws NullPointerException from getLocalPart().
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
