/*
 * The static block describes the single parameterless operation once for all instances. Each time,
 * createCall copies the cached stub settings onto a fresh Call, and getVersion invokes that Call
 * on the endpoint set at construction. Faults are not mapped: an AxisFault, itself a
 * RemoteException, reaches the caller as it is.
 */
package engine.webservices.version;

/**
 * Client stub of the GetVersion service (rpc/encoded, namespace urn:checkClientVersion): the
 * version of the client the ministry currently accepts.
 */
public class GetVersionSoapBindingStub extends org.apache.axis.client.Stub implements engine.webservices.version.GetVersion {

    static org.apache.axis.description.OperationDesc [] _operations;

    static {
        _operations = new org.apache.axis.description.OperationDesc[1];
        org.apache.axis.description.OperationDesc oper;
        oper = new org.apache.axis.description.OperationDesc();
        oper.setName("getVersion");
        // The xsd:string result is returned as java.lang.String under the element
        // getVersionReturn.
        oper.setReturnType(new javax.xml.namespace.QName("http://www.w3.org/2001/XMLSchema", "string"));
        oper.setReturnClass(java.lang.String.class);
        oper.setReturnQName(new javax.xml.namespace.QName("", "getVersionReturn"));
        oper.setStyle(org.apache.axis.constants.Style.RPC);
        oper.setUse(org.apache.axis.constants.Use.ENCODED);
        _operations[0] = oper;
    }

    public GetVersionSoapBindingStub() throws org.apache.axis.AxisFault {
         // A stub built without a URL has no endpoint, so getVersion throws NoEndPointException
         // until one is set.
         this(null);
    }

    public GetVersionSoapBindingStub(java.net.URL endpointURL, javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
         this(service);
         super.cachedEndpoint = endpointURL;
    }

    /**
     * A null service gets a default Axis Service; any other service must be an Axis client
     * Service, because of the cast that sets type mapping 1.2.
     */
    public GetVersionSoapBindingStub(javax.xml.rpc.Service service) throws org.apache.axis.AxisFault {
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
            // Only the settings that were set on the stub are copied; unset ones keep the Call's
            // defaults.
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
            // All cached properties are copied under their own keys, which are read as String.
            java.util.Enumeration keys = super.cachedProperties.keys();
            while (keys.hasMoreElements()) {
                java.lang.String key = (java.lang.String) keys.nextElement();
                _call.setProperty(key, super.cachedProperties.get(key));
            }
            return _call;
        }
        catch (java.lang.Throwable _t) {
            // Any failure while building the Call is reported as AxisFault, with the cause
            // attached.
            throw new org.apache.axis.AxisFault("Failure trying to get the Call object", _t);
        }
    }

    public java.lang.String getVersion() throws java.rmi.RemoteException {
        if (super.cachedEndpoint == null) {
            throw new org.apache.axis.NoEndPointException();
        }
        org.apache.axis.client.Call _call = createCall();
        _call.setOperation(_operations[0]);
        _call.setUseSOAPAction(true);
        _call.setSOAPActionURI("");
        _call.setSOAPVersion(org.apache.axis.soap.SOAPConstants.SOAP11_CONSTANTS);
        _call.setOperationName(new javax.xml.namespace.QName("urn:checkClientVersion", "getVersion"));

        setRequestHeaders(_call);
        setAttachments(_call);
        // No arguments are sent; the empty array matches the operation's empty parameter list.
        java.lang.Object _resp = _call.invoke(new java.lang.Object[] {});

        // A RemoteException delivered as the response object is thrown instead of returned.
        if (_resp instanceof java.rmi.RemoteException) {
            throw (java.rmi.RemoteException)_resp;
        }
        else {
            extractAttachments(_call);
            // A null response is returned as null; a response that is not a String is converted by
            // JavaUtils.convert.
            try {
                return (java.lang.String) _resp;
            } catch (java.lang.Exception _exception) {
                return (java.lang.String) org.apache.axis.utils.JavaUtils.convert(_resp, java.lang.String.class);
            }
        }
    }

}
