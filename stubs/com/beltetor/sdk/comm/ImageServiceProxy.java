// Stand-in for the ad service's image download. It answers with the images a caller gave it through
// putImage, by image id; an unknown id gets a 404; it calls no host.
package com.beltetor.sdk.comm;

import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class ImageServiceProxy {

	private static final ImageServiceProxy _Instance = new ImageServiceProxy();
	private final Map<String, Result> _images = new HashMap<String, Result>();

	public static ImageServiceProxy getInstance() {
		return _Instance;
	}

	public synchronized void putImage(final String imageId, final String contentType, final byte[] data) {
		this._images.put(imageId, new Result(200, Collections.singletonMap("Content-Type", Collections.singletonList(contentType)), data));
	}

	public synchronized Operation getImage(final CommContext commContext, final String imageId, final boolean unused) {
		final Result image = this._images.get(imageId);
		return new Operation((image != null) ? image : new Result(404, new HashMap<String, List<String>>(), new byte[0]), null);
	}
}
