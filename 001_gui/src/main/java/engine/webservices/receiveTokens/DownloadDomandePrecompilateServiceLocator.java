package engine.webservices.receiveTokens;

import engine.xml.URLFileInteraction;

import javax.xml.namespace.QName;

import org.apache.axis.EngineConfiguration;
import org.apache.axis.client.Service;

public class DownloadDomandePrecompilateServiceLocator
extends Service
implements DownloadDomandePrecompilateService {

    public DownloadDomandePrecompilateServiceLocator() {
    }


    public DownloadDomandePrecompilateServiceLocator(EngineConfiguration config) {
        super(config);
    }

    /**
     * Loads the service description from the given WSDL location under the given service name; the
     * other two constructors leave setup to the Axis Service.
     */
    public DownloadDomandePrecompilateServiceLocator(String wsdlLoc, QName sName) throws javax.xml.rpc.ServiceException {
        super(wsdlLoc, sName);
    }

    // Use to get a proxy class for DownloadDomandePrecompilate
    private String DownloadDomandePrecompilate_address = "axis/services/DownloadDomandePrecompilate";
    public String getDownloadDomandePrecompilateAddress() {
        return DownloadDomandePrecompilate_address;
    }

    // The WSDD service name defaults to the port name.
    private String DownloadDomandePrecompilateWSDDServiceName = "DownloadDomandePrecompilate";



    public String getDownloadDomandePrecompilateWSDDServiceName() {
        return DownloadDomandePrecompilateWSDDServiceName;
    }

    public void setDownloadDomandePrecompilateWSDDServiceName(String name) {
        DownloadDomandePrecompilateWSDDServiceName = name;
    }

    public engine.webservices.receiveTokens.DownloadDomandePrecompilate getDownloadDomandePrecompilate() throws javax.xml.rpc.ServiceException {
        java.net.URL endpoint;
        try {
            endpoint = new java.net.URL("http://" + new URLFileInteraction().getURLForDownloadTokens() + "/" + DownloadDomandePrecompilate_address);
        }
        catch (java.net.MalformedURLException e) {
            // A host or path that does not form a valid URL reaches the caller as
            // ServiceException, not as MalformedURLException.
            throw new javax.xml.rpc.ServiceException(e);
        }
        return getDownloadDomandePrecompilate(endpoint);
    }

    public engine.webservices.receiveTokens.DownloadDomandePrecompilate getDownloadDomandePrecompilate(java.net.URL portAddress) throws javax.xml.rpc.ServiceException {
        try {
            // An AxisFault while building the stub yields null rather than an exception, so
            // callers must test the returned stub against null.
            DownloadDomandePrecompilateSoapBindingStub _stub = new DownloadDomandePrecompilateSoapBindingStub(portAddress, this);
            _stub.setPortName(getDownloadDomandePrecompilateWSDDServiceName());
            return _stub;
        }
        catch (org.apache.axis.AxisFault e) {
            return null;
        }
    }

    public void setDownloadDomandePrecompilateEndpointAddress(String address) {
        DownloadDomandePrecompilate_address = address;
    }


    /**
     * For the given interface, get the stub implementation.
     * If this service has no port for the given interface,
     * then ServiceException is thrown.
     */
    public java.rmi.Remote getPort(Class serviceEndpointInterface) throws javax.xml.rpc.ServiceException {
        try {
            // Matches the download interface itself or any subinterface; any other type falls
            // through to the ServiceException below.
            if (engine.webservices.receiveTokens.DownloadDomandePrecompilate.class.isAssignableFrom(serviceEndpointInterface)) {
                DownloadDomandePrecompilateSoapBindingStub _stub = new DownloadDomandePrecompilateSoapBindingStub(new java.net.URL("http://" + new URLFileInteraction().getURLForDownloadTokens() + "/" + DownloadDomandePrecompilate_address), this);
                _stub.setPortName(getDownloadDomandePrecompilateWSDDServiceName());
                return _stub;
            }
        }
        catch (Throwable t) {
            // Any failure while building the stub, a malformed URL included, is wrapped in
            // ServiceException.
            throw new javax.xml.rpc.ServiceException(t);
        }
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
        // Only the local part is compared, so the namespace of the port name is ignored.
        if ("DownloadDomandePrecompilate".equals(inputPortName)) {
            return getDownloadDomandePrecompilate();
        }
        else  {
            // For any other port name the stub is looked up by interface and then renamed to the
            // given QName; getPort returns a stub or throws, so the cast holds.
            java.rmi.Remote _stub = getPort(serviceEndpointInterface);
            ((org.apache.axis.client.Stub) _stub).setPortName(portName);
            return _stub;
        }
    }

    public javax.xml.namespace.QName getServiceName() {
        return new javax.xml.namespace.QName("urn:downloadDomandePrecompilate", "DownloadDomandePrecompilateService");
    }

    private java.util.HashSet ports = null;

    public java.util.Iterator getPorts() {
        // The set of port names is built on the first call and reused; it holds a single QName in
        // urn:downloadDomandePrecompilate.
        if (ports == null) {
            ports = new java.util.HashSet();
            ports.add(new javax.xml.namespace.QName("urn:downloadDomandePrecompilate", "DownloadDomandePrecompilate"));
        }
        return ports.iterator();
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(String portName, String address) throws javax.xml.rpc.ServiceException {

        // Only the port name DownloadDomandePrecompilate is accepted; its address becomes the path
        // joined after the host.
        if ("DownloadDomandePrecompilate".equals(portName)) {
            setDownloadDomandePrecompilateEndpointAddress(address);
        }
        else  { // Unknown Port Name
            throw new javax.xml.rpc.ServiceException(" Cannot set Endpoint Address for Unknown Port" + portName);
        }
    }

    /**
     * Set the endpoint address for the specified port name.
     */
    public void setEndpointAddress(javax.xml.namespace.QName portName, String address) throws javax.xml.rpc.ServiceException {
        setEndpointAddress(portName.getLocalPart(), address);
    }

}
