package liveness;

import com.dravelin.ivs.alg.LiveDetector;

/**
 * The name LiveCamera uses for FaceLiveDetector's listener; the calls are those of
 * LiveDetector.LivenessListener.
 */
public interface LivenessListener extends LiveDetector.LivenessListener {
}
