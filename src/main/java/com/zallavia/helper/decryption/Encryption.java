package com.zallavia.helper.decryption;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.file.Files;
import java.security.PublicKey;
import java.security.interfaces.RSAKey;

import javax.crypto.Cipher;

import org.apache.logging.log4j.LogManager;
import org.apache.logging.log4j.Logger;

/**
 * Decrypts a licence key file that the vendor encrypted with its private RSA key.
 */
public class Encryption {

	private static Logger logger = LogManager.getLogger(Encryption.class);

	/**
	 * Decrypts the file block by block with the public key into decryptedFile.
	 *
	 * @return false when the file does not decrypt with that key
	 */
	public static boolean decrypt(File encryptedFile, PublicKey publicKey, File decryptedFile) {
		try {
			Cipher cipher = Cipher.getInstance("RSA/ECB/PKCS1Padding");
			cipher.init(Cipher.DECRYPT_MODE, publicKey);
			// The block size is the modulus length in whole bytes: a 2048-bit key gives (2048 + 7)
			// / 8 = 256.
			int blockSize = (((RSAKey) publicKey).getModulus().bitLength() + 7) / 8;
			byte[] encrypted = Files.readAllBytes(encryptedFile.toPath());
			// An empty file or a partial last block cannot decrypt, so both fail before anything
			// is written.
			if (encrypted.length == 0 || encrypted.length % blockSize != 0) {
				return false;
			}
			ByteArrayOutputStream decrypted = new ByteArrayOutputStream();
			for (int offset = 0; offset < encrypted.length; offset += blockSize) {
				// Each block decrypts on its own, and doFinal resets the cipher for the next one.
				decrypted.write(cipher.doFinal(encrypted, offset, blockSize));
			}
			// The output file is written only after every block has decrypted.
			Files.write(decryptedFile.toPath(), decrypted.toByteArray());
			return true;
		} catch (Exception e) {
			logger.error("unable to decrypt " + encryptedFile + ": " + e.getMessage());
			// A wrong key, bad padding or a key that is not RSA all end here as false.
			return false;
		}
	}
}
