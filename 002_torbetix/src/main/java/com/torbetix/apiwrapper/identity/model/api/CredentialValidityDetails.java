package com.torbetix.apiwrapper.identity.model.api;

import com.torbetix.util.lang.StringUtility;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.LocalDate;
import java.time.ZoneId;
import java.time.temporal.ChronoUnit;
import java.util.Date;

/**
 * Details whether the current API credentials is nearing expiration
 */
public class CredentialValidityDetails {

	/**
	 * Parsing needs milliseconds and a numeric offset, for example 2030-01-31T12:00:00.000-0500.
	 */
	private static final String ZONED_OFFSET_FORMAT = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
	private static final String ABOUT_TO_EXPIRE_MESSAGE = "Your API credentials will expire in %s days. Generate new credentials for your account.";
	private static final String VALID_CREDS_MESSAGE = "Your API credentials are up-to-date.";
	private static final String NEAR_EXPIRE_STATUS = "Nearing Expiration";
	private static final String VALID_STATUS = "Valid";
	private static final int EXPIRATION_TIMESPAN_DAYS = 30;
	
	// The timestamp at which the active set of api credentials expires.  This may be null.
	private String expirationDate = null;
	private String credentialStatus;
	private String message;
	
	public CredentialValidityDetails(String expirationDate) {
		this.expirationDate = expirationDate;
	}
	
	/** Message about the remaining days of the credentials.
	 * @return the message
	 */
	public String getMessage() {
		return message;
	}
	
	/**
	 * The timestamp at which the active set of api credentials expires.  This may be null. 
	 * @return the expirationDate
	 */
	public String getExpirationDate() {
		return expirationDate;
	}

	/**
	 * The status stating whether the credentials valid or near expiration based on the expiration date
	 * @return the credentialStatus
	 */
	public String getCredentialStatus() {
		return credentialStatus;
	}

	/**
	 * Does nothing when the expiration date is null or empty, so status and message stay null.
	 * Call this before the getters.
	 */
	public void checkValidity() {
		if(!StringUtility.isNullOrEmpty(expirationDate)) {
			try {
				// A new SimpleDateFormat per call, since instances are not thread-safe.
				Date expirationDateParsed = new SimpleDateFormat(ZONED_OFFSET_FORMAT).parse(expirationDate);
				// Converted to a calendar date in the JVM's default zone, so remainingDays counts
				// local date boundaries, not 24-hour spans.
				LocalDate expireDate = expirationDateParsed.toInstant().atZone(ZoneId.systemDefault()).toLocalDate();
				long remainingDays = ChronoUnit.DAYS.between(LocalDate.now(), expireDate);
				// Exactly 30 days left counts as nearing expiration: 31 gives Valid, 30 gives
				// "will expire in 30 days". An already expired date gives a negative count that
				// still reads as nearing expiration.
				boolean credentialExpireStatus = remainingDays > EXPIRATION_TIMESPAN_DAYS;
				this.credentialStatus =  credentialExpireStatus ? VALID_STATUS : NEAR_EXPIRE_STATUS;
				this.message = credentialExpireStatus ? VALID_CREDS_MESSAGE : String.format(ABOUT_TO_EXPIRE_MESSAGE, remainingDays);
			}catch(ParseException ex) {
				// Only the parse message is carried into the unchecked exception. Status and
				// message keep their earlier values.
				throw new IllegalArgumentException(ex.getMessage());
			}
				
		} 
	}
}
