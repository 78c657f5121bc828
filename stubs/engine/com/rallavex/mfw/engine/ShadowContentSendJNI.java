// Stand-in for the native content sender (ContentSendJNI's natives): keeps the sender's state;
// no page is ever rendered here, so getContentBuffer has no frame (0).
package com.rallavex.mfw.engine;

import com.rallavex.mfw.contentsend.ContentSendJNI;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.nio.ByteBuffer;

@Implements(ContentSendJNI.class)
public class ShadowContentSendJNI {
	private static boolean sending;

	static void reset() {
		sending = false;
	}

	/** True between initContentSend and unInitContentSend. */
	public static boolean sending() { return sending; }

	@Implementation
	protected static void initContentSend(int w, int h) {
		sending = true;
	}

	@Implementation
	protected static void unInitContentSend() { sending = false; }

	@Implementation
	protected static int getContentBuffer(ByteBuffer byteBuffer, int type) { return 0; }
}
