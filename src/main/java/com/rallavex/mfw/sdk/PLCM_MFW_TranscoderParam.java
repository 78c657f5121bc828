package com.rallavex.mfw.sdk;

/**
 * Input for a transcode task. The video and audio parameter classes are inner, not static, so each
 * of their instances is tied to an enclosing PLCM_MFW_TranscoderParam and is made as param.new
 * PLCM_MFW_TRANSCODER_VIDEO_PARAM().
 */
public class PLCM_MFW_TranscoderParam {

	// the video param
	private PLCM_MFW_TRANSCODER_VIDEO_PARAM videoParam;

	// the audio param
	private PLCM_MFW_TRANSCODER_AUDIO_PARAM audioParam;

	// the path/name of file which is to be transcoded
	private String InputFileName;

	// the path/name of transcoded file
	private String OutputFileName;

	// audio only flag
	private int audioOnly;

	public PLCM_MFW_TranscoderParam() {
		// The default parameter objects are created with this instance as their enclosing one, and
		// all their ints start at 0. File names stay null and audioOnly stays 0 until set.
		videoParam = new PLCM_MFW_TRANSCODER_VIDEO_PARAM();
		audioParam = new PLCM_MFW_TRANSCODER_AUDIO_PARAM();
	}

	/**
	 * Arguments are stored as given, without null checks or copies, so a caller holding the same
	 * video or audio object sees later changes made through it.
	 */
	public PLCM_MFW_TranscoderParam(PLCM_MFW_TRANSCODER_VIDEO_PARAM videoParam,
			PLCM_MFW_TRANSCODER_AUDIO_PARAM audioParam, String inputFileName, String outputFileName, int audioOnly) {
		this.videoParam = videoParam;
		this.audioParam = audioParam;
		this.InputFileName = inputFileName;
		this.OutputFileName = outputFileName;
		this.audioOnly = audioOnly;
	}

	/**
	 * Get the video param
	 * 
	 * @return PLCM_MFW_TRANSCODER_VIDEO_PARAM
	 */
	public PLCM_MFW_TRANSCODER_VIDEO_PARAM getVideoParam() {
		return videoParam;
	}

	/**
	 * set the video param
	 * 
	 * @param videoParam
	 */
	public void setVideoParam(PLCM_MFW_TRANSCODER_VIDEO_PARAM videoParam) {
		this.videoParam = videoParam;
	}

	/**
	 * Get the audio param
	 * 
	 * @return PLCM_MFW_TRANSCODER_AUDIO_PARAM
	 */
	public PLCM_MFW_TRANSCODER_AUDIO_PARAM getAudioParam() {
		return audioParam;
	}

	/**
	 * set the audio param
	 * 
	 * @param audioParam
	 */
	public void setAudioParam(PLCM_MFW_TRANSCODER_AUDIO_PARAM audioParam) {
		this.audioParam = audioParam;
	}

	/**
	 * Get the input filename
	 * 
	 * @return String
	 */
	public String getInputFileName() {
		return InputFileName;
	}

	/**
	 * Set the input filename
	 * 
	 * @param inputFileName
	 */
	public void setInputFileName(String inputFileName) {
		InputFileName = inputFileName;
	}

	/**
	 * Get the output filename
	 * 
	 * @return String
	 */
	public String getOutputFileName() {
		return OutputFileName;
	}

	/**
	 * Set the output filename
	 * 
	 * @param outputFileName
	 */
	public void setOutputFileName(String outputFileName) {
		OutputFileName = outputFileName;
	}

	/**
	 * Get the audio only flag
	 * 
	 * @return int
	 */
	public int getAudioOnly() {
		return audioOnly;
	}

	/**
	 * Set the audio only flag
	 * 
	 * @param audioOnly
	 */
	public void setAudioOnly(int audioOnly) {
		this.audioOnly = audioOnly;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null file name contributes 0 instead of throwing, and equals below treats two nulls as
		// equal.
		result = prime * result + ((InputFileName == null) ? 0 : InputFileName.hashCode());
		result = prime * result + ((OutputFileName == null) ? 0 : OutputFileName.hashCode());
		result = prime * result + audioOnly;
		result = prime * result + ((audioParam == null) ? 0 : audioParam.hashCode());
		result = prime * result + ((videoParam == null) ? 0 : videoParam.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		if (getClass() != obj.getClass())
			return false;
		PLCM_MFW_TranscoderParam other = (PLCM_MFW_TranscoderParam) obj;
		if (InputFileName == null) {
			if (other.InputFileName != null)
				return false;
		} else if (!InputFileName.equals(other.InputFileName))
			return false;
		if (OutputFileName == null) {
			if (other.OutputFileName != null)
				return false;
		} else if (!OutputFileName.equals(other.OutputFileName))
			return false;
		if (audioOnly != other.audioOnly)
			return false;
		if (audioParam == null) {
			if (other.audioParam != null)
				return false;
		} else if (!audioParam.equals(other.audioParam))
			return false;
		if (videoParam == null) {
			if (other.videoParam != null)
				return false;
		} else if (!videoParam.equals(other.videoParam))
			return false;
		return true;
	}

	@Override
	public String toString() {
		// File names are printed as stored, and a null one shows as the text null.
		return "PLCM_MFW_TranscodeParam [videoParam=" + videoParam + ", audioParam=" + audioParam + ", InputFileName="
				+ InputFileName + ", OutputFileName=" + OutputFileName + ", audioOnly=" + audioOnly + "]";
	}

	/**
	 * Video settings. All five values are plain ints passed through unchecked, and the no-argument
	 * constructor leaves them at 0.
	 */
	public class PLCM_MFW_TRANSCODER_VIDEO_PARAM {

		// transcoder's video bit rate
		private int BitRate;

		// transcoder's video frame rate
		private int FrameRate;

		// transcoder's video key frame interval
		private int KeyFrameInterval;

		// transcoder's video layout type
		private int LayoutType;

		// transcoder's video resolution type
		private int ResolutionType;
		
		public PLCM_MFW_TRANSCODER_VIDEO_PARAM(){}

		public PLCM_MFW_TRANSCODER_VIDEO_PARAM(int bitRate, int frameRate, int keyFrameInterval, int layoutType,
				int resolutionType) {
			super();
			this.BitRate = bitRate;
			this.FrameRate = frameRate;
			this.KeyFrameInterval = keyFrameInterval;
			this.LayoutType = layoutType;
			this.ResolutionType = resolutionType;
		}

		/**
		 * Get the bit rate
		 * 
		 * @return int
		 */
		public int getBitRate() {
			return BitRate;
		}

		/**
		 * Set the bit rate
		 * 
		 * @param bitRate
		 */
		public void setBitRate(int bitRate) {
			BitRate = bitRate;
		}

		/**
		 * Get the frame rate
		 * 
		 * @return int
		 */
		public int getFrameRate() {
			return FrameRate;
		}

		/**
		 * Set the frame rate
		 * 
		 * @param frameRate
		 */
		public void setFrameRate(int frameRate) {
			FrameRate = frameRate;
		}

		/**
		 * Get the key frame interval
		 * 
		 * @return int
		 */
		public int getKeyFrameInterval() {
			return KeyFrameInterval;
		}

		/**
		 * Set the key frame interval
		 * 
		 * @param keyFrameInterval
		 */
		public void setKeyFrameInterval(int keyFrameInterval) {
			KeyFrameInterval = keyFrameInterval;
		}

		/**
		 * Get the layout type
		 * 
		 * @return int
		 */
		public int getLayoutType() {
			return LayoutType;
		}

		/**
		 * Set the layout type
		 * 
		 * @param layoutType
		 */
		public void setLayoutType(int layoutType) {
			LayoutType = layoutType;
		}

		/**
		 * Get the resolution type
		 * 
		 * @return int
		 */
		public int getResolutionType() {
			return ResolutionType;
		}

		/**
		 * Set the resolution type
		 * 
		 * @param resolutionType
		 */
		public void setResolutionType(int resolutionType) {
			ResolutionType = resolutionType;
		}

		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			// Only the five values are hashed and compared: the enclosing instance hashes and
			// compares its params, so taking it in here again would never end.
			result = prime * result + BitRate;
			result = prime * result + FrameRate;
			result = prime * result + KeyFrameInterval;
			result = prime * result + LayoutType;
			result = prime * result + ResolutionType;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PLCM_MFW_TRANSCODER_VIDEO_PARAM other = (PLCM_MFW_TRANSCODER_VIDEO_PARAM) obj;
			if (BitRate != other.BitRate)
				return false;
			if (FrameRate != other.FrameRate)
				return false;
			if (KeyFrameInterval != other.KeyFrameInterval)
				return false;
			if (LayoutType != other.LayoutType)
				return false;
			if (ResolutionType != other.ResolutionType)
				return false;
			return true;
		}

		@Override
		public String toString() {
			return "PLCM_MFW_TRANSCODER_VIDEO_PARAM [BitRate=" + BitRate + ", FrameRate=" + FrameRate
					+ ", KeyFrameInterval=" + KeyFrameInterval + ", LayoutType=" + LayoutType + ", ResolutionType="
					+ ResolutionType + "]";
		}

	}

	/**
	 * Layout constants 0 to 2. As static final compile-time constants they can be read through the
	 * class name, without an enclosing instance.
	 */
	public class PLCM_MFW_Transcoder_LayoutType {
		public static final int PLCM_MFW_CONTINUOUS_PRESENCE = 0;

		public static final int PLCM_MFW_VOICE_ACTIVATED_SWITCHING = 1;

		public static final int PLCM_MFW_PRESENTATION = 2;
	}

	/**
	 * Resolution constants, numbered 0 to 6 without gaps.
	 */
	public class PLCM_MFW_Transcoder_ResolutionFormat {
		public static final int PLCM_MFW_RESOLUTION_CIF4 = 0;
		public static final int PLCM_MFW_RESOLUTION_VGA = 1;
		public static final int PLCM_MFW_RESOLUTION_VGA_DIV4 = 2;
		public static final int PLCM_MFW_RESOLUTION_SVGA = 3;
		public static final int PLCM_MFW_RESOLUTION_HHRVGA = 4;
		public static final int PLCM_MFW_RESOLUTION_1280x720P = 5;
		public static final int PLCM_MFW_RESOLUTION_480x360 = 6;
	}

	/**
	 * Audio settings. The single payload type starts at 0 with the no-argument constructor, and
	 * like the video class, its hash and equals take only its own value.
	 */
	public class PLCM_MFW_TRANSCODER_AUDIO_PARAM {

		// transcoder's audio payload type
		private int PayloadType;
		
		public PLCM_MFW_TRANSCODER_AUDIO_PARAM() {
			
		}

		public PLCM_MFW_TRANSCODER_AUDIO_PARAM(int payloadType) {
			PayloadType = payloadType;
		}

		/**
		 * Get the payload type
		 * 
		 * @return int
		 */
		public int getPayloadType() {
			return PayloadType;
		}

		/**
		 * Set the Payload type
		 * 
		 * @param payloadType
		 */
		public void setPayloadType(int payloadType) {
			PayloadType = payloadType;
		}
		
		@Override
		public int hashCode() {
			final int prime = 31;
			int result = 1;
			result = prime * result + PayloadType;
			return result;
		}

		@Override
		public boolean equals(Object obj) {
			if (this == obj)
				return true;
			if (obj == null)
				return false;
			if (getClass() != obj.getClass())
				return false;
			PLCM_MFW_TRANSCODER_AUDIO_PARAM other = (PLCM_MFW_TRANSCODER_AUDIO_PARAM) obj;
			if (PayloadType != other.PayloadType)
				return false;
			return true;
		}

		@Override
		public String toString() {
			return "PLCM_MFW_TRANSCODER_AUDIO_PARAM [PayloadType=" + PayloadType + "]";
		}
		


	}

}
