package com.rallavex.mfw.pdf.service;

import com.rallavex.mfw.pdf.FoxitEMBSDK.EMBJavaSupport;
import com.rallavex.mfw.pdf.exception.invalidLicenseException;
import com.rallavex.mfw.pdf.exception.parameterException;


/**
 * Entry to the PDF library. The library must be unlocked at init; documents opened while it is
 * locked are invalid (no pages).
 */
public class WrapPDFFunc {

	public void InitFoxitFixedMemory(int size) throws parameterException, invalidLicenseException {
		if (size <= 0)
			throw new parameterException("memory size " + size);
		// No licence key exists, so the unlock is always refused.
		if (!EMBJavaSupport.unlock(""))
			throw new invalidLicenseException("PDF library is not unlocked");
	}

	// Decoders, CMaps and fonts belong to the library's renderer.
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

	public FoxitDoc createFoxitDoc(String path, String password) {
		return new FoxitDoc();
	}

	public void closeFoxitDoc(FoxitDoc doc) {
	}

	public void DestroyFoxitFixedMemory() {
	}
}
