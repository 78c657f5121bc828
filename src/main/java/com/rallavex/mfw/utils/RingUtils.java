package com.rallavex.mfw.utils;

import android.content.Context;
import android.media.MediaPlayer;

import java.util.logging.Logger;

/**
 * The Class RingUtils.
 */
public final class RingUtils
{

    /** The LOGGER. */
    private static final Logger LOGGER = Logger.getLogger(RingUtils.class.getName());

    /**
     * Begin to ring.
     * 
     * @param context
     *            the context
     * @param resid
     *            the resid
     * @return the media player
     */
    public static MediaPlayer beginToRing(Context context, int resid)
    {
        // This is null when the resource cannot be prepared, and the caller then gets null.
        MediaPlayer ring = MediaPlayer.create(context, resid);
        if (ring != null)
        {
            // The ring repeats until the caller releases the player.
            ring.setLooping(true);
            try
            {
                ring.start();
            }
            catch (IllegalStateException e)
            {
                LOGGER.severe(e.toString());
                // Releases the player so it is not leaked, and returns null to signal that nothing
                // is ringing.
                releaseRingtone(ring);
                ring = null;
            }
        }
        return ring;
    }

    /**
     * Release ringtone.
     * 
     * @param ring
     *            the ring
     */
    public static void releaseRingtone(MediaPlayer ring)
    {
        // Accepts null. After release the player must not be used again.
        if (ring != null)
        {
            if (ring.isPlaying())
            {
                ring.stop();
            }
            ring.release();
        }
    }
}
