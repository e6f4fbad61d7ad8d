/*
 * Server side of the IMediaContent binder interface. dispatchTransaction treats this object as a
 * MediaContentImpl and answers each known transaction code from its assets, its video controller
 * and its stored media image. Every handled code writes an empty exception header before any
 * result, and unknown codes return false. Code 2 and codes 5 to 9 first check a flag from
 * AdServices; with the flag off they reply 0, null or false, and code 9 leaves the listener unset.
 * Codes 3 and 4 store and return the media image wrapper that code 2 also falls back on.
 */
package app.ads;

import android.os.IBinder;
import android.os.IInterface;
import android.os.Parcel;
import android.os.RemoteException;

public abstract class MediaContentStub extends Binder2 implements MediaContent {
    public MediaContentStub() {
        super("com.google.android.gms.ads.internal.formats.client.IMediaContent");
    }

    @Override
    public final boolean dispatchTransaction(int i, Parcel parcel, Parcel parcel2, int i2) {
        MediaContentChangedListenerProxy listener;
        IInterface videoController;
        switch (i) {
            // Replies with the media aspect ratio, width over height. It tries a nonzero stored
            // ratio, then the video controller, then the stored media image wrapper, then the main
            // image; 0 means none of these gave a ratio or the flag is off.
            case 2: {
                MediaContentImpl content = (MediaContentImpl) this;
                float f = 0.0f;
                FlagSpec<Boolean> flagSpec = AdFlags.ASPECT_RATIO_ENABLED;
                if (AdServices.instance.flags.get(flagSpec).booleanValue()) {
                    float storedRatio;
                    synchronized (content.assets) {
                        storedRatio = content.assets.mediaAspectRatio;
                    }
                    // A stored ratio of 0 counts as absent and moves on to the fallbacks.
                    if (storedRatio != 0.0f) {
                        synchronized (content.assets) {
                            f = content.assets.mediaAspectRatio;
                        }
                    } else if (content.assets.getVideoController() != null) {
                        try {
                            f = content.assets.getVideoController().getAspectRatio();
                        } catch (RemoteException e) {
                            logging.AdLogger.logException("Remote exception getting video controller aspect ratio.", e);
                        }
                    } else {
                        // Reached only without a video controller; an image set through code 3
                        // takes priority over the asset's main image.
                        wrapper.ObjectWrapper imageWrapper = content.mediaImage;
                        if (imageWrapper != null) {
                            f = MediaContentImpl.aspectRatioOf(imageWrapper);
                        } else {
                            Asset image = content.assets.getMainImage();
                            if (image != null) {
                                // A width or height of -1 means unknown and gives 0; a 1280 by 720
                                // image gives about 1.778.
                                f = (image.getWidth() == -1 || image.getHeight() == -1) ? 0.0f : (float) image.getWidth() / image.getHeight();
                                // A zero ratio, caused by an unknown size or a zero width, falls
                                // back to the ratio worked out from the drawable.
                                if (f == 0.0f) {
                                    f = MediaContentImpl.aspectRatioOf(image.getDrawable());
                                }
                            }
                        }
                    }
                }
                parcel2.writeNoException();
                parcel2.writeFloat(f);
                return true;
            }
            // Replaces the stored media image with the wrapper the caller sent; code 2 reads it
            // afterwards.
            case 3:
                ((MediaContentImpl) this).mediaImage = wrapper.ObjectWrapper.Stub.asInterface(parcel.readStrongBinder());
                parcel2.writeNoException();
                return true;
            case 4:
                wrapper.ObjectWrapper mediaImage = ((MediaContentImpl) this).getMediaImage();
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, mediaImage);
                return true;
            case 5:
                // Codes 5 and 6 reply with the controller's duration and current time. They reply
                // 0 when the flag is off or there is no controller.
                float duration = 0.0f;
                FlagSpec<Boolean> flagSpec2 = AdFlags.VIDEO_CONTENT_ENABLED;
                if (AdServices.instance.flags.get(flagSpec2).booleanValue() && ((MediaContentImpl) this).assets.getVideoController() != null) {
                    duration = ((MediaContentImpl) this).assets.getVideoController().getDuration();
                }
                parcel2.writeNoException();
                parcel2.writeFloat(duration);
                return true;
            case 6:
                float currentTime = 0.0f;
                FlagSpec<Boolean> flagSpec3 = AdFlags.VIDEO_CONTENT_ENABLED;
                if (AdServices.instance.flags.get(flagSpec3).booleanValue() && ((MediaContentImpl) this).assets.getVideoController() != null) {
                    currentTime = ((MediaContentImpl) this).assets.getVideoController().getCurrentTime();
                }
                parcel2.writeNoException();
                parcel2.writeFloat(currentTime);
                return true;
            // Hands back the controller itself, or null when video content is disabled.
            case 7:
                FlagSpec<Boolean> flagSpec4 = AdFlags.VIDEO_CONTENT_ENABLED;
                if (AdServices.instance.flags.get(flagSpec4).booleanValue()) {
                    videoController = ((MediaContentImpl) this).assets.getVideoController();
                } else {
                    videoController = null;
                }
                parcel2.writeNoException();
                ParcelUtils.writeInterface(parcel2, videoController);
                return true;
            // Replies 1 only when the flag is on and a video controller exists, otherwise 0.
            case 8:
                boolean z = false;
                FlagSpec<Boolean> flagSpec5 = AdFlags.VIDEO_CONTENT_ENABLED;
                if (AdServices.instance.flags.get(flagSpec5).booleanValue() && ((MediaContentImpl) this).assets.getVideoController() != null) {
                    z = true;
                }
                parcel2.writeNoException();
                ClassLoader classLoader = ParcelUtils.CLASS_LOADER;
                parcel2.writeInt(z ? 1 : 0);
                return true;
            case 9:
                // A null binder gives a null listener. A binder whose local interface is already a
                // proxy is reused as it is; any other binder is wrapped in a new proxy.
                IBinder readStrongBinder = parcel.readStrongBinder();
                if (readStrongBinder == null) {
                    listener = null;
                } else {
                    IInterface queryLocalInterface = readStrongBinder.queryLocalInterface("com.google.android.gms.ads.internal.formats.client.IOnMediaContentChangedListener");
                    if (queryLocalInterface instanceof MediaContentChangedListenerProxy) {
                        listener = (MediaContentChangedListenerProxy) queryLocalInterface;
                    } else {
                        listener = new MediaContentChangedListenerProxy(readStrongBinder);
                    }
                }
                FlagSpec<Boolean> flagSpec6 = AdFlags.VIDEO_CONTENT_ENABLED;
                // The listener is stored only on a VideoControllerImpl, under its lock. Any other
                // controller, or a disabled flag, leaves it unchanged, and the reply is still
                // success.
                if (AdServices.instance.flags.get(flagSpec6).booleanValue() && (((MediaContentImpl) this).assets.getVideoController() instanceof VideoControllerImpl)) {
                    VideoControllerImpl controller = (VideoControllerImpl) ((MediaContentImpl) this).assets.getVideoController();
                    synchronized (controller.lock) {
                        controller.mediaContentChangedListener = listener;
                    }
                }
                parcel2.writeNoException();
                return true;
            default:
                return false;
        }
    }
}
