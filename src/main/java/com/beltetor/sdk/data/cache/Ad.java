/*
 * Wraps one cached ad around its JSON object: the constructor checks that every required key is
 * present, copies the values into final fields, and throws IllegalStateException for the first key
 * it finds missing. State and placement tag are the only values that change later, and their
 * setters write into the same JSON object, so the cached JSON always carries the latest state and
 * tag. Getters return the copied values, and JSON errors surface as GetjarException.
 */
package com.beltetor.sdk.data.cache;

import com.beltetor.sdk.GetjarException;
import com.beltetor.sdk.utilities.StringUtility;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * {@code Ad} is a cached ad, backed by its JSON.
 * 
 */
public class Ad extends com.beltetor.sdk.Ad {
    /**
     * Key holding the State name inside the ad JSON; the constructor adds it with FETCHED when it
     * is absent, and setState overwrites it.
     */
    public static final String STATE_JSON_KEY = "ad_state";
    /**
     * Key holding the placement tag inside the ad JSON; setPlacementTag removes it instead of
     * storing a null or empty value.
     */
    public static final String PLACEMENT_JSON_KEY = "ad_placement_tag";

    /**
     * Construct an {@code Ad}.
     * 
     * @param adJson
     *            a JSON instance of an ad (request)
     * @param entry
     *            the cache entry
     */
    public Ad(JSONObject adJson, CacheEntry entry) {
        super(adJson, entry);
        // A missing key is reported by the has() checks as IllegalStateException, but a key of the
        // wrong type, such as "images" holding a string instead of an array, reaches the catch and
        // becomes a GetjarException.
        try {
            if (adJson == null) {
                throw new IllegalArgumentException("'adJson' can not be NULL");
            } else if (!adJson.has("cache_key")) {
                throw new IllegalStateException("'adJson' does not contain 'cache_key'");
            } else if (!adJson.has("inventory_id")) {
                throw new IllegalStateException("'adJson' does not contain 'inventory_id'");
            } else if (!adJson.has("images")) {
                throw new IllegalStateException("'adJson' does not contain a mapping for 'images'");
            }

            final JSONArray imagesJson = adJson.getJSONArray("images");
            // An empty images array is rejected, so every constructed ad has at least one image
            // id.
            if (!(imagesJson.length() > 0)) {
                throw new IllegalStateException("'adJson' does not contain any 'images'");
            } else if (!adJson.has("tracking_metadata")) {
                throw new IllegalStateException("'adJson' does not contain 'tracking_metadata'");
            } else if (!adJson.has("product")) {
                throw new IllegalStateException("'adJson' does not contain a mapping for 'product'");
            }

            final JSONObject product = adJson.getJSONObject("product");
            if (!product.has("marketplace_application_id")) {
                throw new IllegalStateException("'adJson.product' does not contain a mapping for 'marketplace_application_id'");
            } else if (!product.has("description")) {
                throw new IllegalStateException("'adJson.product' does not contain a mapping for 'description'");
            }
            if (!adJson.has("download_url")) {
                throw new IllegalStateException("'adJson' does not contain 'download_url'");
            } else if (!adJson.has("app_metadata")) {
                throw new IllegalStateException("'adJson' does not contain 'app_metadata'");
            } else if (!adJson.has("virtual_currency_type")) {
                throw new IllegalStateException("'adJson' does not contain 'virtual_currency_type'");
            }

            // Two is only the starting capacity; the list grows for ads with more images.
            final List<String> imageIds = new ArrayList<String>(2);

            for (int i = 0; i < imagesJson.length(); i++) {
                if (!imagesJson.getJSONObject(i).has("id")) {
                    throw new IllegalStateException("'adJson' image found with no 'id'");
                }

                // Ids keep the order of the JSON array, so image 0 in the JSON is id 0 in the
                // list.
                imageIds.add(imagesJson.getJSONObject(i).getString("id"));
            }

            this._adJson = adJson;
            this._cacheKey = adJson.getString("cache_key");
            this._imageIds = Collections.unmodifiableList(imageIds);
            this._trackingMetadata = adJson.getString("tracking_metadata");
            this._productMarketplaceApplicationId = product.getString("marketplace_application_id");
            this._downloadUrl = adJson.getString("download_url");
            this._appMetadata = adJson.getString("app_metadata");

            // This changes the caller's JSON object itself: a fresh ad gains "ad_state":"FETCHED",
            // so storing the JSON keeps the state.
            if (!adJson.has(STATE_JSON_KEY)) {
                adJson.put(STATE_JSON_KEY, State.FETCHED.name());
            }

            // valueOf needs the exact enum name, so a stored "shown" throws
            // IllegalArgumentException, which this catch does not wrap.
            this._state = State.valueOf(adJson.getString(STATE_JSON_KEY));

            this._virtualCurrencyType = adJson.getString("virtual_currency_type");

        } catch (JSONException e) {
            throw new GetjarException(e);
        }
    }

    public JSONObject getAdJson() {
        return this._adJson;
    }

    public long getCacheTTL() {
        return _cacheTTL;
    }

    public String getCacheKey() {
        return this._cacheKey;
    }

    public List<String> getImageIds() {
        return this._imageIds;
    }

    public String getTrackingMetadata() {
        return this._trackingMetadata;
    }

    public String getProductMarketplaceApplicationId() {
        return this._productMarketplaceApplicationId;
    }

    public String getDownloadUrl() {
        return this._downloadUrl;
    }

    public String getAppMetadata() {
        return this._appMetadata;
    }

    public String getVirtualCurrencyType() {
        return this._virtualCurrencyType;
    }

    public State getState() {
        return this._state;
    }

    public void setState(State value) {
        if (value == null) {
            throw new IllegalArgumentException("'value' cannot be NULL");
        }

        try {
            // The field and the JSON copy are both updated, so an ad rebuilt from this JSON comes
            // back with the same state.
            this._state = value;

            this._adJson.put(STATE_JSON_KEY, value.name());
        } catch (JSONException e) {
            throw new GetjarException(e);
        }
    }

    public void setPlacementTag(String value) {
        try {
            this._adPlacementTag = value;

            // Both null and "" remove the key, so the JSON never holds an empty tag.
            if (StringUtility.isNullOrEmpty(value)) {
                this._adJson.remove(PLACEMENT_JSON_KEY);
            } else {
                this._adJson.put(PLACEMENT_JSON_KEY, value);
            }
        } catch (JSONException e) {
            throw new GetjarException(e);
        }
    }

    /**
     * Turns the array into a list and passes it to the list overload; an element that is not a
     * JSON object throws JSONException, which is wrapped as GetjarException.
     */
    public void setImages(JSONArray imageJsonArray) {
        try {
            final List<JSONObject> imageJsonObjects = new ArrayList<JSONObject>(2);
            for (int i = 0; i < imageJsonArray.length(); i++) {
                imageJsonObjects.add(imageJsonArray.getJSONObject(i));
            }

            setImages(imageJsonObjects);
        } catch (JSONException e) {
            throw new GetjarException(e);
        }
    }

    /**
     * Only calls the superclass version and adds nothing to it.
     */
    @Override
    public void setImages(List<JSONObject> imageJsonObjects) {
        super.setImages(imageJsonObjects);
    }

    /**
     * Only calls the superclass version and adds nothing to it.
     */
    @Override
    public boolean hasImageType(String imageType) {
        return super.hasImageType(imageType);
    }

    private final JSONObject _adJson;
    private final String _cacheKey;
    private final List<String> _imageIds;
    private final String _trackingMetadata;
    private final String _productMarketplaceApplicationId;
    private final String _downloadUrl;
    private final String _appMetadata;
    private final String _virtualCurrencyType;
    /**
     * This is the only non-final field; it is set in the constructor and can change later only
     * through setState.
     */
    private State _state = null;

    /**
     * The state of the ad
     */
    public enum State {
        /**
         * setState accepts any of these values in any order, so a move such as TRIGGERED back to
         * FETCHED is not blocked.
         */
        FETCHED, SHOWN, TRIGGERED
    }
}
