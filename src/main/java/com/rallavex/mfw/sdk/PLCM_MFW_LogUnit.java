/*
 * Holds one log record: timestamp, expiry flag, function level, level text, process and thread
 * ids, content and a length, each behind a plain getter and setter. Equality and hashing cover all
 * eight fields, so two records are equal only when every field matches.
 */
package com.rallavex.mfw.sdk;

public class PLCM_MFW_LogUnit {
	private long timestamp;
	private boolean expired;
	private int funclevel;
	private String level;
	private int pid;
	private int tid;
	private String content;
	private int length;
	public PLCM_MFW_LogUnit() {}

	public long getTimestamp() {
		return timestamp;
	}
	/**
	 * Package-private, so only classes in this package can build a filled record in one call;
	 * length is stored as given, not derived from content.
	 */
	PLCM_MFW_LogUnit(long timestamp, boolean expired, int funclevel,
			String level, int pid, int tid, String content, int length) {
		this.timestamp = timestamp;
		this.expired = expired;
		this.funclevel = funclevel;
		this.level = level;
		this.pid = pid;
		this.tid = tid;
		this.content = content;
		this.length = length;
	}

	public void setTimestamp(long timestamp) {
		this.timestamp = timestamp;
	}

	public boolean isExpired() {
		return expired;
	}

	public void setExpired(boolean expired) {
		this.expired = expired;
	}

	public int getFunclevel() {
		return funclevel;
	}

	public void setFunclevel(int funclevel) {
		this.funclevel = funclevel;
	}

	public String getLevel() {
		return level;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public int getPid() {
		return pid;
	}

	public void setPid(int pid) {
		this.pid = pid;
	}

	public int getTid() {
		return tid;
	}

	public void setTid(int tid) {
		this.tid = tid;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public int getLength() {
		return length;
	}

	public void setLength(int length) {
		this.length = length;
	}

	/**
	 * Every field has a setter and feeds the hash, so changing a record kept as a HashMap key or
	 * HashSet element leaves it under its old hash.
	 */
	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		result = prime * result + ((content == null) ? 0 : content.hashCode());
		// 1231 and 1237 are the values Boolean.hashCode gives for true and false.
		result = prime * result + (expired ? 1231 : 1237);
		result = prime * result + funclevel;
		result = prime * result + length;
		result = prime * result + ((level == null) ? 0 : level.hashCode());
		result = prime * result + pid;
		result = prime * result + tid;
		// Folds the 64-bit timestamp by XORing its high and low halves: for 2^32 + 5 the halves
		// are 1 and 5, giving 4.
		result = prime * result + (int) (timestamp ^ (timestamp >>> 32));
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
		PLCM_MFW_LogUnit other = (PLCM_MFW_LogUnit) obj;
		// Two null contents count as equal, and a null on one side only does not; level follows
		// the same rule.
		if (content == null) {
			if (other.content != null)
				return false;
		} else if (!content.equals(other.content))
			return false;
		if (expired != other.expired)
			return false;
		if (funclevel != other.funclevel)
			return false;
		if (length != other.length)
			return false;
		if (level == null) {
			if (other.level != null)
				return false;
		} else if (!level.equals(other.level))
			return false;
		if (pid != other.pid)
			return false;
		if (tid != other.tid)
			return false;
		if (timestamp != other.timestamp)
			return false;
		return true;
	}

	@Override
	public String toString() {
		return "PLCM_MFW_LogUnit [timestamp=" + timestamp + ", expired="
				+ expired + ", funclevel=" + funclevel + ", level=" + level
				+ ", pid=" + pid + ", tid=" + tid + ", content=" + content
				+ ", length=" + length + "]";
	}

}
