/*
 * The static block describes the single operation once for all instances, and each constructor
 * binds the stub to an Axis service and, when given a URL, to an endpoint. Every call to
 * getDomandePrecompilate gets a fresh Call from createCall, which copies the stub's cached
 * session, credentials, endpoint, timeout, port name and properties onto it. The method then sets
 * the operation and invokes it. An endpoint must be set before the call, or it fails locally with
 * NoEndPointException.
 */
package engine.webservices.receiveTokens;

/**
 * Client stub of the DownloadDomandePrecompilate service (rpc/encoded, namespace
 * urn:downloadDomandePrecompilate): hands out, one a call, the prefilled forms of a registered user.
 * The fault UserNotFound (wrong credentials) comes back as UserNotFoundException.
 */
public class DownloadDomandePrecompilateSoapBindingStub extends org.apache.axis.client.Stub implements engine.webservices.receiveTokens.DownloadDomandePrecompilate {

    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        _operations = new org.apache.axis.description.OperationDesc[1];
        org.apache.axis.description.OperationDesc oper;
        org.apache.axis.description.ParameterDesc param;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getDomandePrecompilate");
        // Parameters are declared in the order email, password, idDaEscludere, unqualified and by
        // value; the argument array passed to invoke must keep that order.
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "email"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "password"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"), java.lang.String.class, false, false);
        oper.addParameter(param);
        // The ids travel as a SOAP-encoded Array mapped to int[].
        param = new org.apache.axis.description.ParameterDesc(new javax.xml.namespace.QName("", "idDaEscludere"), org.apache.axis.description.ParameterDesc.IN, new javax.xml.namespace.QName("http://schemas.xmlsoap.org/soap/encoding/", "Array"), int[].class, false, false);
        oper.addParameter(param);
        // Axis decodes the base64Binary result into byte[].
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "base64Binary"));
        oper.setReturnClass(byte[].class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getDomandePrecompilateReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;
    }

    public DownloadDomandePrecompilateSoapBindingStub() throws org.apache.axis.AxisFault {
         // With no service a default Axis Service is created and no endpoint is cached, so a call
         // fails until one is set.
         this(null);
    }

    public DownloadDomandePrecompilateSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         // The endpoint is stored after this(service) has set up the service; createCall passes it
         // on to each Call.
         super.cachedEndpoint = endpointURL;
    }

    /**
     * The service must be an org.apache.axis.client.Service, because it is cast to one to set type
     * mapping 1.2; any other implementation fails here with ClassCastException.
     */
    public DownloadDomandePrecompilateSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
        if (service == null) {
            super.service = new org.apache.axis.client.Service();
        } else {
            super.service = service;
        }
        ((org.apache.axis.client.Service)super.service).setTypeMappingVersion("1.2");
    }

    protected org.apache.axis.client.Call createCall() throws java.rmi.RemoteException {
        try {
            org.apache.axis.client.Call _call = super._createCall();
            // Each cached setting is copied only when it is set, so an unset one leaves the Call's
            // own default in place.
            if (super.maintainSessionSet) {
                _call.setMaintainSession(super.maintainSession);
            }
            if (super.cachedUsername != null) {
                _call.setUsername(super.cachedUsername);
            }
            if (super.cachedPassword != null) {
                _call.setPassword(super.cachedPassword);
            }
            if (super.cachedEndpoint != null) {
                _call.setTargetEndpointAddress(super.cachedEndpoint);
            }
            if (super.cachedTimeout != null) {
                _call.setTimeout(super.cachedTimeout);
            }
            if (super.cachedPortName != null) {
                _call.setPortName(super.cachedPortName);
            }
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure while creating or configuring the Call is reported as AxisFault, with
            // the cause attached.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public byte[] getDomandePrecompilate(java.lang.String email, java.lang.String password, int[] idDaEscludere) throws java.rmi.RemoteException, engine.webservices.exceptions.UserNotFoundException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        // The call is sent with an empty SOAPAction and SOAP 1.1.
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:downloadDomandePrecompilate", "getDomandePrecompilate"));

        setRequestHeaders(_call);
        setAttachments(_call);
        try {
            java.lang.Object _resp = _call.invoke(new java.lang.Object[] {email, password, idDaEscludere});

            // A RemoteException delivered as the response object is thrown instead of returned.
            if (_resp instanceof java.rmi.RemoteException) {
                throw (java.rmi.RemoteException)_resp;
            }
            else {
                extractAttachments(_call);
                // A null response casts to null, which the interface reads as no further form; a
                // response of another type is converted to byte[] by JavaUtils.
                try {
                    return (byte[]) _resp;
                } catch (java.lang.Exception _exception) {
                    return (byte[]) org.apache.axis.utils.JavaUtils.convert(_resp, byte[].class);
                }
            }
        } catch (org.apache.axis.AxisFault axisFaultException) {
            // Faults are told apart by the local part of the fault code: UserNotFound becomes
            // UserNotFoundException carrying the fault string, and any other fault is rethrown
            // unchanged.
            if (axisFaultException.getFaultCode() != null
                    && "UserNotFound".equals(axisFaultException.getFaultCode().getLocalPart())) {
                throw new engine.webservices.exceptions.UserNotFoundException(axisFaultException.getFaultString());
            }
            throw axisFaultException;
        }
    }

}
