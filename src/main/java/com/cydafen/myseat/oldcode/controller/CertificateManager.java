/*
 * Checks server certificates against one CA certificate bundled as the asset cert.crt.
 * initTrustStore must run first: it builds an in-memory KeyStore holding that CA and initialises
 * the TrustManagerFactory in tmf. checkCertificateValidity then uses that factory to judge the
 * certificate carried by an android.net.http SslError. checkServerTrusted works on its own and
 * checks only the validity dates of the first certificate in a chain.
 */
package com.cydafen.myseat.oldcode.controller;

import android.content.Context;
import android.net.http.SslCertificate;
import android.net.http.SslError;

import com.cydafen.myseat.oldcode.utils.Log;

import java.io.BufferedInputStream;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.Certificate;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;

import javax.net.ssl.TrustManager;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

public class CertificateManager {

	private Context mContext = null;
	/**
	 * Stays null until initTrustStore succeeds.
	 */
	TrustManagerFactory tmf = null;
	
	public CertificateManager(Context context) {
		super();
		mContext = context;
	}
	
    /**
     * load(null, null) creates an empty keystore, and the CA is added under the alias "ca". The
     * asset stream is closed in the finally block even when parsing fails. A missing asset or an
     * unparsable certificate throws, and tmf stays unset.
     */
    public void initTrustStore() throws CertificateException, FileNotFoundException, IOException, KeyStoreException,
			NoSuchAlgorithmException {
		KeyStore keyStore;
		keyStore = KeyStore.getInstance(KeyStore.getDefaultType());
		keyStore.load(null, null);
		
        // Load the CA from the bundled asset
        CertificateFactory cf = CertificateFactory.getInstance("X.509");
        InputStream caInput = new BufferedInputStream(mContext.getResources().getAssets().open("cert.crt"));
        Certificate ca;
        try {
            ca = cf.generateCertificate(caInput);
            Log.d("CERTIFICATE", "ca-root DN=" + ((X509Certificate) ca).getSubjectDN());
        } finally {
            caInput.close();
        }
        
     // Create a KeyStore containing our trusted CAs
        keyStore.setCertificateEntry("ca", ca);
        // Create a TrustManager that trusts the CAs in our KeyStore
        tmf = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tmf.init(keyStore);
	}
    
    /**
     * Returns true only when some X509TrustManager from tmf accepts the error's certificate as a
     * one-element chain. Any failure is logged and gives false, including tmf still being null
     * because initTrustStore has not run, or the reflected field not existing.
     */
    public boolean checkCertificateValidity(SslError error){
    	boolean passVerify = false;
		SslCertificate sslCert = error.getCertificate();
		Log.d("Certificate", "subjectDN: " + sslCert.getIssuedTo().getDName());
		try {
			// Read the underlying X509Certificate via reflection
			Class localClass = sslCert.getClass();
			// Reads the private field mX509Certificate by reflection; if the platform class has no
			// such field, the exception goes to the outer catch and the result is false.
			Field f = localClass.getDeclaredField("mX509Certificate");
			f.setAccessible(true);
			X509Certificate c = (X509Certificate) f.get(sslCert);

			X509Certificate[] cArray = new X509Certificate[1];
			cArray[0] = c;
			for (TrustManager trust : tmf.getTrustManagers()) {
				if (trust instanceof X509TrustManager) 
				{
					X509TrustManager xTrust = (X509TrustManager) trust;
					try 
					{
						// The first trust manager that accepts the chain ends the loop; one that
						// rejects it is logged and the next one is tried.
						xTrust.checkServerTrusted(cArray, "generic");
						passVerify = true;
						break;
					} 
					catch (Exception e) 
					{
						Log.e("Certificate", "verify trustManager failed",
								e);
					}
				}
			}
			Log.d("Certificate", "passVerify: " + passVerify);

		} 
		catch (Exception e) 
		{
			Log.e("Certificate", "verify cert fail", e);
		}
		return passVerify;
	}
    
    /**
     * Checks only that the current time falls within the validity dates of chain[0]. Any
     * exception, including a null or empty array, is turned into a CertificateException with a
     * fixed message.
     */
    public void checkServerTrusted(final X509Certificate[] chain,
			String authType) throws CertificateException {
    	try
		{
			X509Certificate cert = chain[0];
			
			//current time should be between date not before and date not after
			cert.checkValidity();
		}
		catch (Exception e)
		{
			throw new CertificateException("Certificate not valid or trusted.");
		}
	}
}
