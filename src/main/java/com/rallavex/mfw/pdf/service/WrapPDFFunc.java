package com.rallavex.mfw.pdf.service;

import com.rallavex.mfw.pdf.FoxitEMBSDK.EMBJavaSupport;
import com.rallavex.mfw.pdf.exception.invalidLicenseException;
import com.rallavex.mfw.pdf.exception.parameterException;

import java.io.IOException;

/**
 * Entry to the PDF library. The library must be unlocked at init; documents opened while it is
 * locked are invalid (no pages). Pages are read by android.graphics.pdf.PdfRenderer.
 */
public class WrapPDFFunc {

	private boolean unlocked = false;

	public void InitFoxitFixedMemory(int size) throws parameterException, invalidLicenseException {
		if (size <= 0)
			throw new parameterException("memory size " + size);
		// No licence key exists, so the unlock is always refused.
		unlocked = EMBJavaSupport.unlock("");
		if (!unlocked)
			throw new invalidLicenseException("PDF library is not unlocked");
	}

	// PdfRenderer brings its own decoders, CMaps and fonts.
	public void LoadJbig2Decoder() {
	}

	public void LoadJpeg2000Decoder() {
	}

	public void LoadCNSFontCMap() {
	}

	public void LoadKoreaFontCMap() {
	}

	public void LoadJapanFontCMap() {
	}

	public void SetFontFileMap(String path) {
	}

	/**
	 * PdfRenderer opens no encrypted files, so the password is not used.
	 */
	public FoxitDoc createFoxitDoc(String path, String password) throws IOException {
		return new FoxitDoc(path, unlocked);
	}

	public void closeFoxitDoc(FoxitDoc doc) {
		doc.close();
	}

	public void DestroyFoxitFixedMemory() {
		unlocked = false;
	}
}
