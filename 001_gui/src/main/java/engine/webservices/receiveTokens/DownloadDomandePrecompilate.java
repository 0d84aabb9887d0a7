package engine.webservices.receiveTokens;

import engine.webservices.exceptions.UserNotFoundException;

public interface DownloadDomandePrecompilate extends java.rmi.Remote {
    /**
     * The next prefilled form (token) of the user, Base64-encoded, that is not among the ids
     * given; null when the user has no other form.
     * @param email the user's e-mail, encrypted for the ministry and Base64-encoded
     * @param password the user's password, encrypted for the ministry and Base64-encoded
     * @param idDaEscludere ids of the forms the client already holds
     */
    public byte[] getDomandePrecompilate(String email, String password, int[] idDaEscludere) throws java.rmi.RemoteException, UserNotFoundException;
}
