/*
 * Carries one scan occurrence: its ids, analysis name, flaw counts per severity and in total,
 * linked application details, target URL and status, all fixed in the constructor. Identity rests
 * on id alone. equals and hashCode ignore every other field, so two objects with the same id but
 * different counts are equal and hash alike.
 */
package com.torbetix.apiwrapper.dynamicanalysis.model.client;

public class ScanOccurrenceInfo {

	private final String id;
	private final String analysisId;
	private final String analysisOccurrenceId;
	private final String analysisName;
	private final int sevCountLow;
	private final int sevCountMedium;
	private final int sevCountHigh;
	private final int sevCountVeryHigh;
	/**
	 * This value is passed in separately, not computed from the four severity counts, so nothing
	 * here makes it equal their sum.
	 */
	private final int totalFlawCount;
	private final LinkedAppData linkedAppData;
	private final String linkedPlatformAppName;
	private final String linkedPlatformAppId;
	private final String linkedPlatformAppUUID;
	private final String targetUrl;
	private final ScanOccurrenceStatusInfo status;
	
	/**
	 * Parameter order matters because many neighbours share a type. Swapping two int counts or two
	 * String ids still compiles without error.
	 */
	public ScanOccurrenceInfo(String id, String analysisId, String analysisOccurrenceId, String analysisName,
			int sevCountLow, int sevCountMedium, int sevCountHigh, int sevCountVeryHigh, int totalFlawCount, LinkedAppData linkedAppData,
			String linkedPlatformAppName, String linkedPlatformAppId, String linkedPlatformAppUUID,
			String targetUrl, ScanOccurrenceStatusInfo status) {
		super();
		this.id = id;
		this.analysisId = analysisId;
		this.analysisOccurrenceId = analysisOccurrenceId;
		this.analysisName = analysisName;
		this.sevCountLow = sevCountLow;
		this.sevCountMedium = sevCountMedium;
		this.sevCountHigh = sevCountHigh;
		this.sevCountVeryHigh = sevCountVeryHigh;
		this.totalFlawCount = totalFlawCount;
		this.linkedAppData = linkedAppData;
		this.linkedPlatformAppName = linkedPlatformAppName;
		this.linkedPlatformAppId = linkedPlatformAppId;
		this.linkedPlatformAppUUID = linkedPlatformAppUUID;
		this.targetUrl = targetUrl;
		this.status = status;
	}

	public String getId() {
		return id;
	}

	public String getAnalysisId() {
		return analysisId;
	}

	public String getAnalysisOccurrenceId() {
		return analysisOccurrenceId;
	}
	public String getAnalysisName() {
		return analysisName;
	}
	public int getSevCountLow() {
		return sevCountLow;
	}

	public int getSevCountMedium() {
		return sevCountMedium;
	}

	public int getSevCountHigh() {
		return sevCountHigh;
	}

	public int getSevCountVeryHigh() {
		return sevCountVeryHigh;
	}
	
	public int getTotalFlawCount() {
		return totalFlawCount;
	}

	public LinkedAppData getLinkedAppData() {
		return linkedAppData;
	}

	public String getLinkedPlatformAppName() {
		return linkedPlatformAppName;
	}

	public String getLinkedPlatformAppId() {
		return linkedPlatformAppId;
	}

	public String getLinkedPlatformAppUUID() {
		return linkedPlatformAppUUID;
	}
	
	public String getTargetUrl() {
		return targetUrl;
	}

	public ScanOccurrenceStatusInfo getStatus() {
		return status;
	}

	@Override
	public int hashCode() {
		final int prime = 31;
		int result = 1;
		// A null id gives 31*1+0 = 31; otherwise the result is 31 + id.hashCode(). This matches
		// equals, so equal ids give equal hashes.
		result = prime * result + ((id == null) ? 0 : id.hashCode());
		return result;
	}

	@Override
	public boolean equals(Object obj) {
		if (this == obj)
			return true;
		if (obj == null)
			return false;
		// Compares exact runtime classes rather than using instanceof. A subclass instance
		// therefore never equals a plain ScanOccurrenceInfo, even with the same id.
		if (getClass() != obj.getClass())
			return false;
		ScanOccurrenceInfo other = (ScanOccurrenceInfo) obj;
		if (id == null) {
			if (other.id != null)
				return false;
		} else if (!id.equals(other.id))
			return false;
		return true;
	}
}
