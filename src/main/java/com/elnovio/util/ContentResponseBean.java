/*
 * Carries one content item's response data as private boxed fields behind plain getters and
 * setters, so every value starts as null and stays null until its setter runs. Numbers, dates and
 * flags use wrapper types, which lets a reader tell an unset value from zero or false. Nothing
 * here checks or converts input: each setter stores exactly the reference it is given. toString
 * joins the scalar fields into one log line.
 */
package com.elnovio.util;

import java.util.Date;
import java.util.List;

public class ContentResponseBean {
	/**
	 * ClassId and PricingId start with a capital letter, so their setters assign without this; the
	 * lowercase parameter names differ in case and do not shadow the fields.
	 */
	private Integer bundledCount, ClassId;
	private Integer results, PricingId;
	/**
	 * Date is mutable, so the getters hand out the stored object itself, and changing the returned
	 * Date changes this bean.
	 */
	private Date date,subscriptionExpiration;
	private Float rating;
	/**
	 * downloadLeft and size are strings while downloads is an Integer, so code comparing them must
	 * convert first.
	 */
	private String errorCode,errorMessage,authKey,devName,downloadLeft,deviceIconUrl,id;
	private String keyword,largeIconUrl,longDesc,mimeType,name,parentCategory;
	private String shortDesc,size,smallIconUrl,type,url;
	private String userGuideUrl,version;
	private Integer downloads,ratingCount;
	/**
	 * The flags are Boolean, not boolean: each can be true, false or null, and null means its
	 * setter was never called.
	 */
	private Boolean _isActive,_isBundle,_isBundledItem,_isPurchased,_isPurchaseRequired,_isUnsubscribeAvailable,_isSubscriptionExpired;
	private Boolean _isSubscriptionTerminated,_isUnSubscribed,_isUsageConsumed,_isLimitedTimeExpired,_isValidOnDevice;
	/**
	 * Pricing holds the list reference passed to setPricing; it starts as null, and toString does
	 * not include it.
	 */
	private List<PricingBean> Pricing;
	/**
	 * Returns null, not 0, when no bundle count was set; unboxing it into an int would then throw
	 * NullPointerException.
	 */
	public Integer getBundledCount() {
		return bundledCount;
	}
	public void setBundledCount(Integer bundledCount) {
		this.bundledCount = bundledCount;
	}
	/**
	 * errorCode and errorMessage are stored independently; setting one does not touch the other.
	 */
	public String getErrorCode() {
		return errorCode;
	}
	public void setErrorCode(String errorCode) {
		this.errorCode = errorCode;
	}
	public String getErrorMessage() {
		return errorMessage;
	}
	public void setErrorMessage(String errorMessage) {
		this.errorMessage = errorMessage;
	}
	public Integer getResults() {
		return results;
	}
	public void setResults(Integer results) {
		this.results = results;
	}
	public Integer getClassId() {
		return ClassId;
	}
	public void setClassId(Integer classId) {
		ClassId = classId;
	}
	/**
	 * authKey is stored and returned exactly as given, with no trimming or check.
	 */
	public String getAuthKey() {
		return authKey;
	}
	public void setAuthKey(String authKey) {
		this.authKey = authKey;
	}
	public String getDevName() {
		return devName;
	}
	public void setDevName(String devName) {
		this.devName = devName;
	}
	public String getDownloadLeft() {
		return downloadLeft;
	}
	public void setDownloadLeft(String downloadLeft) {
		this.downloadLeft = downloadLeft;
	}
	public Date getDate() {
		return date;
	}
	public void setDate(Date date) {
		this.date = date;
	}
	public String getDeviceIconUrl() {
		return deviceIconUrl;
	}
	public void setDeviceIconUrl(String deviceIconUrl) {
		this.deviceIconUrl = deviceIconUrl;
	}
	/**
	 * A null here means the count was never set, not that it is zero.
	 */
	public Integer getDownloads() {
		return downloads;
	}
	public void setDownloads(Integer downloads) {
		this.downloads = downloads;
	}
	public String getId() {
		return id;
	}
	public void setId(String id) {
		this.id = id;
	}
	/**
	 * Returns the raw Boolean: writing if (bean.get_isActive()) throws NullPointerException when
	 * the flag was never set, so use Boolean.TRUE.equals(...) to read it.
	 */
	public Boolean get_isActive() {
		return _isActive;
	}
	public void set_isActive(Boolean _isActive) {
		this._isActive = _isActive;
	}
	public Boolean get_isBundle() {
		return _isBundle;
	}
	public void set_isBundle(Boolean _isBundle) {
		this._isBundle = _isBundle;
	}
	public Boolean get_isBundledItem() {
		return _isBundledItem;
	}
	public void set_isBundledItem(Boolean _isBundledItem) {
		this._isBundledItem = _isBundledItem;
	}
	public Boolean get_isPurchased() {
		return _isPurchased;
	}
	public void set_isPurchased(Boolean _isPurchased) {
		this._isPurchased = _isPurchased;
	}
	public Boolean get_isPurchaseRequired() {
		return _isPurchaseRequired;
	}
	public void set_isPurchaseRequired(Boolean _isPurchaseRequired) {
		this._isPurchaseRequired = _isPurchaseRequired;
	}
	public Boolean get_isUnsubscribeAvailable() {
		return _isUnsubscribeAvailable;
	}
	public void set_isUnsubscribeAvailable(Boolean _isUnsubscribeAvailable) {
		this._isUnsubscribeAvailable = _isUnsubscribeAvailable;
	}
	public Boolean get_isSubscriptionExpired() {
		return _isSubscriptionExpired;
	}
	public void set_isSubscriptionExpired(Boolean _isSubscriptionExpired) {
		this._isSubscriptionExpired = _isSubscriptionExpired;
	}
	public Boolean get_isSubscriptionTerminated() {
		return _isSubscriptionTerminated;
	}
	public void set_isSubscriptionTerminated(Boolean _isSubscriptionTerminated) {
		this._isSubscriptionTerminated = _isSubscriptionTerminated;
	}
	public Boolean get_isUnSubscribed() {
		return _isUnSubscribed;
	}
	public void set_isUnSubscribed(Boolean _isUnSubscribed) {
		this._isUnSubscribed = _isUnSubscribed;
	}
	/**
	 * Returns the same Date object the setter stored, or null if none was set.
	 */
	public Date getSubscriptionExpiration() {
		return subscriptionExpiration;
	}
	public void setSubscriptionExpiration(Date subscriptionExpiration) {
		this.subscriptionExpiration = subscriptionExpiration;
	}
	public Boolean get_isUsageConsumed() {
		return _isUsageConsumed;
	}
	public void set_isUsageConsumed(Boolean _isUsageConsumed) {
		this._isUsageConsumed = _isUsageConsumed;
	}
	public Boolean get_isLimitedTimeExpired() {
		return _isLimitedTimeExpired;
	}
	public void set_isLimitedTimeExpired(Boolean _isLimitedTimeExpired) {
		this._isLimitedTimeExpired = _isLimitedTimeExpired;
	}
	public Boolean get_isValidOnDevice() {
		return _isValidOnDevice;
	}
	public void set_isValidOnDevice(Boolean _isValidOnDevice) {
		this._isValidOnDevice = _isValidOnDevice;
	}
	public String getKeyword() {
		return keyword;
	}
	public void setKeyword(String keyword) {
		this.keyword = keyword;
	}
	public String getLargeIconUrl() {
		return largeIconUrl;
	}
	public void setLargeIconUrl(String largeIconUrl) {
		this.largeIconUrl = largeIconUrl;
	}
	public String getLongDesc() {
		return longDesc;
	}
	public void setLongDesc(String longDesc) {
		this.longDesc = longDesc;
	}
	public String getMimeType() {
		return mimeType;
	}
	public void setMimeType(String mimeType) {
		this.mimeType = mimeType;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getParentCategory() {
		return parentCategory;
	}
	public void setParentCategory(String parentCategory) {
		this.parentCategory = parentCategory;
	}
	public Integer getPricingId() {
		return PricingId;
	}
	public void setPricingId(Integer pricingId) {
		PricingId = pricingId;
	}
	/**
	 * rating is a Float and ratingCount an Integer; both stay null until set, so arithmetic on
	 * them needs a null check.
	 */
	public Float getRating() {
		return rating;
	}
	public void setRating(Float rating) {
		this.rating = rating;
	}
	public Integer getRatingCount() {
		return ratingCount;
	}
	public void setRatingCount(Integer ratingCount) {
		this.ratingCount = ratingCount;
	}
	public String getShortDesc() {
		return shortDesc;
	}
	public void setShortDesc(String shortDesc) {
		this.shortDesc = shortDesc;
	}
	public String getSize() {
		return size;
	}
	public void setSize(String size) {
		this.size = size;
	}
	public String getSmallIconUrl() {
		return smallIconUrl;
	}
	public void setSmallIconUrl(String smallIconUrl) {
		this.smallIconUrl = smallIconUrl;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public String getUrl() {
		return url;
	}
	public void setUrl(String url) {
		this.url = url;
	}
	public String getUserGuideUrl() {
		return userGuideUrl;
	}
	public void setUserGuideUrl(String userGuideUrl) {
		this.userGuideUrl = userGuideUrl;
	}
	public String getVersion() {
		return version;
	}
	public void setVersion(String version) {
		this.version = version;
	}
	/**
	 * Returns the stored list itself, not a copy, so adding or removing entries through it alters
	 * this bean's pricing.
	 */
	public List<PricingBean> getPricing() {
		return Pricing;
	}
	/**
	 * Keeps the caller's list reference, so later changes the caller makes to that list show up
	 * here; passing null clears the pricing.
	 */
	public void setPricing(List<PricingBean> pricing) {
		Pricing = pricing;
	}
	/**
	 * Concatenates every scalar field as name=value in one line. Null fields print as the word
	 * null, Dates print through Date.toString, and the pricing list is left out.
	 */
	@Override
	public String toString() {
		return "ContentResponseBean [bundledCount=" + bundledCount + ", errorCode=" + errorCode + ", errorMessage="
				+ errorMessage + ", results=" + results + ", ClassId=" + ClassId + ", authKey=" + authKey
				+ ", devName=" + devName + ", downloadLeft=" + downloadLeft + ", date=" + date + ", deviceIconUrl="
				+ deviceIconUrl + ", downloads=" + downloads + ", id=" + id + ", _isActive=" + _isActive + ", _isBundle="
				+ _isBundle + ", _isBundledItem=" + _isBundledItem + ", _isPurchased=" + _isPurchased
				+ ", _isPurchaseRequired=" + _isPurchaseRequired + ", _isUnsubscribeAvailable="
				+ _isUnsubscribeAvailable + ", _isSubscriptionExpired=" + _isSubscriptionExpired
				+ ", _isSubscriptionTerminated=" + _isSubscriptionTerminated + ", _isUnSubscribed=" + _isUnSubscribed
				+ ", subscriptionExpiration=" + subscriptionExpiration + ", _isUsageConsumed=" + _isUsageConsumed
				+ ", _isLimitedTimeExpired=" + _isLimitedTimeExpired + ", _isValidOnDevice=" + _isValidOnDevice
				+ ", keyword=" + keyword + ", largeIconUrl=" + largeIconUrl + ", longDesc=" + longDesc + ", mimeType="
				+ mimeType + ", name=" + name + ", parentCategory=" + parentCategory + ", PricingId=" + PricingId
				+ ", rating=" + rating + ", ratingCount=" + ratingCount + ", shortDesc=" + shortDesc + ", size=" + size
				+ ", smallIconUrl=" + smallIconUrl + ", type=" + type + ", url=" + url + ", userGuideUrl=" + userGuideUrl
				+ ", version=" + version + ", bundledItem=" + "]";
	}

}
