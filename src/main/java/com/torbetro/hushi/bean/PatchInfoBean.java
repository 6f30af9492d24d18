/*
 * Getter and setter holder that pairs a patch URL with the version code it targets; the
 * no-argument constructor leaves them null and 0.
 */
package com.torbetro.hushi.bean;

public class PatchInfoBean {
	public PatchInfoBean() {

	}

	private String patchurl;
	private int targetVersionCode;

	public String getPatchurl() {
		return patchurl;
	}

	public void setPatchurl(String patchurl) {
		this.patchurl = patchurl;
	}

	public int getTargetVersionCode() {
		return targetVersionCode;
	}

	public void setTargetVersionCode(int targetVersionCode) {
		this.targetVersionCode = targetVersionCode;
	}
}
