/*
 * Wraps a native liveness-detection library for Android camera frames. Construction copies bundled
 * model assets to external storage, initializes the library and applies default parameters, and
 * startDetection validates an action list and starts a background DetectThread. Camera code feeds
 * frames through pushFrame; the thread converts the newest frame from YUV to RGB, runs native
 * detection with the current action code, and steps a per-action state machine that waits a
 * prepare interval and then waits for a pass or a timeout. Results travel as Messages to a
 * main-looper Handler, which turns them into listener calls, so callbacks arrive on the main
 * thread. The running flag, the listener and the native state are shared between the caller, the
 * detection thread and the main thread.
 */
package com.dravelin.ivs.alg;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.preference.PreferenceManager;
import android.util.Log;

import com.dravelin.live.vl.sdk.THIDFaceLiveResult;
import com.dravelin.live.vl.sdk.THIDLiveDetectLibrary;
import com.dravelin.live.vl.sdk.THIDLiveParam;
import com.sun.jna.ptr.IntByReference;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.ArrayList;
import java.util.List;

public class FaceLiveDetector implements Handler.Callback {
	
	private static final String TAG = FaceLiveDetector.class.getSimpleName();

	/**
	 * Set only after native init returns 0; pushFrame ignores frames until then.
	 */
	private boolean initialized = false;
	private DetectThread detectThread = null;
	/**
	 * Written by the caller and read by the detection thread's loop; volatile so that
	 * stopDetection's false becomes visible to that loop.
	 */
	private volatile boolean running = false;
	/**
	 * Read only on the main thread in handleMessage; cleared by stopDetection so messages still
	 * queued after a stop are dropped.
	 */
	private LiveDetector.LivenessListener listener = null;
	private Handler handler = null;
	
	/**
	 * Leaves the native library uninitialized, so pushFrame drops every frame on an instance built
	 * this way.
	 */
	protected FaceLiveDetector() {
	}
		
	/**
	 * Turns a string of decimal digits into one int per character, e.g. "31" gives {3, 1}; a
	 * non-digit character throws NumberFormatException and null gives null, so each code must be a
	 * single digit.
	 */
	private int[] parseActionSequence(String actionSequence) {
		if (actionSequence != null) {
			int length = actionSequence.length();
			int[] sequence = new int[length];
			for (int i = 0; i < length; i++) {
				sequence[i] = Integer.parseInt(actionSequence.substring(i, i + 1));
			}
			return sequence;
		} else {
			return null;
		}
	}
	
	/*
	 * License请根据实际获取的文件设置
	 */
	public FaceLiveDetector(Context context, String license) throws LiveException {
		Log.i(TAG, "SDKInfo = " + getSdkInfo());

		// Models go to a fixed sdkdata folder under the external cache directory, and this same
		// path is handed to native init.
		String model_path = context.getExternalCacheDir().getPath() + File.separator + "sdkdata";
		try {
			// Any failure while listing or copying, including an empty asset folder, surfaces as
			// one LiveException with a storage hint.
			copyAssets(context, "model", model_path);
		} catch (Exception e) {
			throw new LiveException("copy models failed, please check storage permission");
		}

		/*
		 * 如果需要收集SDK日志最后一行参数请传入路径即可
		 */
		final SharedPreferences pref = PreferenceManager.getDefaultSharedPreferences(context);
		// Null when the preference is absent.
		final String logPath = pref.getString("HSFaceLiveLogPath",null);
		int liveInit = THIDLiveDetectLibrary.INSTANCE.init(model_path, license, "android", 20220317, logPath);
		Log.i(TAG, "liveInit = " + liveInit + logPath);
		// A non-zero init code is thrown as a LiveException carrying that code, before any Handler
		// is created.
		if (liveInit == 0) {
			initialized = true;
		} else {
			throw new LiveException(liveInit);
		}
		
		// Passing null applies the built-in defaults from applyConfig.
		applyConfig(null);
		
		// Bound to the main looper, so listener callbacks run on the UI thread whatever thread
		// produced the result.
		handler = new Handler(Looper.getMainLooper(), this);
	}

	@Override
	public boolean handleMessage(Message msg) {
		// The what codes are 1 for a quality and live-status update, 2 to begin an action and 3 to
		// end one; arg1 holds an enum ordinal that toLiveStatus or toActionStatus maps back.
		switch (msg.what) {
		case 1: {
			FaceQuality quality = (FaceQuality) msg.obj;
			LiveStatus liveStatus = toLiveStatus(msg.arg1);
			if (listener != null) {
				listener.update(quality, liveStatus);
			}
		} break;
		case 2: {
			Action action = (Action) msg.obj;
			if (listener != null) {
				listener.beginAction(action);
			}
		} break;	
		case 3: {
			Action action = (Action) msg.obj;
			ActionStatus actionStatus = toActionStatus(msg.arg1);
			if (listener != null) {
				listener.endAction(action, actionStatus);
			}
		} break;
		}
		// Returning false lets the Handler's own handleMessage run as well; this is a plain
		// Handler, so that does nothing.
		return false;
	}

	public void stopDetection() {
		// Clearing running first is what lets the run loop exit during stopDetectThread's join;
		// with the order reversed the join would wait on a loop that never ends.
		running = false;
		listener = null;
		stopDetectThread();
		THIDLiveDetectLibrary.INSTANCE.reset();
	}

	public static String getLicenseExpire(String license) {
		// JNA out-parameter that the native call writes the expiry value into; the returned string
		// is that integer, or "0" if nothing is written.
		IntByReference expire = new IntByReference(0);
		THIDLiveDetectLibrary.INSTANCE.checkLicExpire(license, expire);
		return String.valueOf(expire.getValue());
	}

	private void stopDetectThread() {
		try {
			if (detectThread != null) {
				try {
					// The short pause gives the thread time to see running == false before it is
					// interrupted. The run loop never checks the interrupt flag, so the flag alone
					// does not stop it; the join waits for the frame in progress, so the native
					// library is idle before it is reset or released.
					Thread.sleep(50);
					detectThread.interrupt();
					detectThread.join();
				} catch (Exception ie) {
					ie.printStackTrace();
				}
			}	
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
    	// Cleared even if the join fails, so later pushFrame calls find no thread and are ignored.
    	detectThread = null;
        }
	}
	
	/*
	 * Non-positive sizes and paddings fall back to the defaults
	 */
	public void applyConfig(LiveConfig config) {
		int minFaceSize = 80;
		int maxFaceSize = 160;
		int leftPadding = 30;
		int rightPadding = 30;
		int topPadding = 30;
		int bottomPadding = 30;
		int checkMaskWear = 1;
		int checkOcclusion = 1;
		int checkMouthClose = 0;

		if (config != null) {
			int size = config.minFaceSize;
			minFaceSize = size > 0 ? size : minFaceSize;
			size = config.maxFaceSize;
			// The max size must exceed the effective min size. So with minFaceSize = 0 and
			// maxFaceSize = 50, the result is min 80 and max 160.
			maxFaceSize = size > minFaceSize ? size : maxFaceSize;
			size = config.leftPadding;
			leftPadding = size > 0 ? size : leftPadding;
			size = config.rightPadding;
			rightPadding = size > 0 ? size : rightPadding;
			size = config.topPadding;
			topPadding = size > 0 ? size : topPadding;
			size = config.bottomPadding;
			bottomPadding = size > 0 ? size : bottomPadding;
			checkMaskWear = config.checkMaskWear ? 1 : 0;
			checkOcclusion = config.checkOcclusion ? 1 : 0;
			checkMouthClose = config.checkMouthClose ? 1 : 0;
		}
		
		// The constructor takes paddings as left, top, right, bottom, which differs from the order
		// the fields are read above.
		THIDLiveParam liveParam = new THIDLiveParam(checkMaskWear, checkOcclusion, checkMouthClose, 
				minFaceSize, maxFaceSize, leftPadding, topPadding, rightPadding, bottomPadding);
		THIDLiveDetectLibrary.INSTANCE.setLiveParam(liveParam);
	}
	
	/*
	 * actions要求：
	 * A：最后完成的action必须为Still
	 * B：在此版本中暂不支持Idle
	 */
	public void startDetection(ArrayList<ActionConfig> actions, 
			LiveDetector.LivenessListener listener) throws LiveException {
		// A null or empty list skips validation; the thread then falls back to a single Still
		// action with an 8000 ms timeout and a 1000 ms prepare interval.
		if (actions != null && actions.size() != 0) {
			int stillIndex = -1;
			// stillIndex ends at the last Still, so the list passes only when its final entry is
			// Still: [Nod, Still] passes and [Still, Blink] fails. Any Idle entry fails at once.
			for (int i = 0; i < actions.size(); i++) {
				Action action = actions.get(i).action;
				if (action == Action.Idle) {
					throw new LiveException("sdk not support action: " + action);
				} else if (action == Action.Still) {
					stillIndex = i;
				}
			}
			if (stillIndex == -1) {
				throw new LiveException("you should set action " + Action.Still);
			} else if (stillIndex != actions.size() - 1) {
				throw new LiveException("you should set action " + Action.Still  + " at last");
			}
		}
		
		// Set before the thread starts, otherwise its loop would exit immediately.
		running = true;
		FaceLiveDetector.this.listener = listener;

		// Clears native state left by an earlier session before the first frame of this one.
		THIDLiveDetectLibrary.INSTANCE.reset();
		detectThread = new DetectThread();
		detectThread.setActions(actions);
		detectThread.start();
	}

	public void pushFrame(byte[] data, int format, int width, int height, int rotation, boolean mirror) {
		if (initialized == true) {
			// Copied to a local so that a concurrent stopDetectThread setting the field to null
			// between the check and the call cannot cause a NullPointerException.
			DetectThread thread = detectThread;
			if (thread != null) {
				thread.pushFrame(data, format, width, height, rotation, mirror);
			}
		}
	}
	
	public void release() {
		stopDetection();
		// Uninit follows stopDetection so the thread is joined and no detection call is running
		// when the library is torn down.
		THIDLiveDetectLibrary.INSTANCE.uninit();
	}
	
	public static String getSdkVersion() {
		return "3.2.15";
	}

	public static String getSdkInfo() {
		return  "android" + "-D20220317-V" + getSdkVersion();
	}

	/**
	 * Inverse of the ordinals the detection thread puts in arg1; unknown values, including 0,
	 * yield None.
	 */
	private LiveStatus toLiveStatus(int result) {
		LiveStatus ls = LiveStatus.None;
		if (result == 1) {
			ls = LiveStatus.Check;
		} else if (result == 2) {
			ls = LiveStatus.Live;
		} else if (result == 3) {
			ls = LiveStatus.NotLive;
		} else if (result == 4) {
			ls = LiveStatus.NotSure;
		}
		
		return ls;
	}
	
	/**
	 * Unknown values, including 0, yield Wait.
	 */
	private ActionStatus toActionStatus(int result) {
		ActionStatus as = ActionStatus.Wait;
		if (result == 1) {
			as = ActionStatus.Pass;
		} else if (result == 2) {
			as = ActionStatus.Timeout;
		}
		
		return as;
	}

	/**
	 * Files already present at the target are kept, so each asset is copied only on the first run
	 * for its name. Only the top level of the asset folder is listed.
	 */
	private void copyAssets(Context mContext, String model_assets, String model_path)
			throws Exception {
		String[] files = mContext.getAssets().list(model_assets);
		if (files == null || files.length <= 0) {
			throw new LiveException("can not find assets file");
		}
		File dir = new File(model_path);
		if (!dir.exists()) {
			dir.mkdirs();
		}
		for (String filename : files) {
			File outFile = new File(model_path + File.separator + filename);
			if (!outFile.exists()) {
				try (InputStream inputStream = mContext.getAssets().open(
						model_assets + File.separator + filename);
					 FileOutputStream fos = new FileOutputStream(outFile)) {
					// Streams in 1 KB chunks; try-with-resources closes both streams even when a
					// write throws.
					byte[] buffer = new byte[1024];
					int byteCount = 0;
					while ((byteCount = inputStream.read(buffer)) != -1) {
						fos.write(buffer, 0, byteCount);
					}
					fos.flush();
				}
			}
		}
	}

	/**
	 * Owns one detection session. It holds the action sequence and per-action configs, receives
	 * frames from pushFrame and processes them on its own thread until running turns false.
	 */
	private class DetectThread extends Thread {
		
		private final ImageBuffer imageBuffer;
		/**
		 * Codes: 0 while preparing for nextAction, 1 to 5 while an action runs, 6 after the last
		 * action has passed.
		 */
		private int currentAction;
		private int nextAction;
		private boolean finished;
		/**
		 * Zero until the first valid face frame, which starts the first prepare countdown.
		 */
		private long actionStartTime;
		/**
		 * Index into actionSequence of the action last started; -1 before any.
		 */
		private int actionIndex;
		/**
		 * True once the first action has begun, which makes in-progress updates report Check
		 * rather than None.
		 */
		private boolean prompted;
		private int validFrameCount;
		
		private int[] actionSequence;
		private volatile boolean framePending;
		private ActionConfig stillConfig;
		private ActionConfig nodConfig;
		private ActionConfig shakeConfig;
		private ActionConfig blinkConfig;
		private ActionConfig openMouthConfig;
		
		public DetectThread() {
			prompted = false;
			framePending = false;
			finished = false;
			actionStartTime = 0;
			actionIndex = -1;
			validFrameCount = 0;
			
			setActions(null);
			
			imageBuffer = new ImageBuffer();
		}
		
		/**
		 * The 1000 ms fallback applies to codes outside 1 to 5.
		 */
		private int getPrepareInterval(int action) {
			if (action == 1) {
				return stillConfig.prepareInterval;
			} else if (action == 2) {
				return nodConfig.prepareInterval;
			} else if (action == 3) {
				return shakeConfig.prepareInterval;
			} else if (action == 4) {
				return blinkConfig.prepareInterval;
			} else if (action == 5) {
				return openMouthConfig.prepareInterval;
			}
			
			return 1000;
		}
		
		/**
		 * Codes outside 1 to 5, including the finished code 6, get 8000 ms.
		 */
		private int getActionTimeout(int action) {
			if (action == 1) {
				return stillConfig.actionTimeout;
			} else if (action == 2) {
				return nodConfig.actionTimeout;
			} else if (action == 3) {
				return shakeConfig.actionTimeout;
			} else if (action == 4) {
				return blinkConfig.actionTimeout;
			} else if (action == 5) {
				return openMouthConfig.actionTimeout;
			}
			
			return 8000;
		}

		/**
		 * width and height are those of the RGB buffer after rotation. liveState 0 means still
		 * checking, 1 live, 2 not live and 3 not sure; each final state resets the native library
		 * so the next frame starts a fresh check.
		 */
		private void detectFrame(byte[] buffer, int width, int height) {
			THIDFaceLiveResult result = new THIDFaceLiveResult();
			FaceQuality quality = new FaceQuality();
			
			THIDLiveDetectLibrary.INSTANCE.liveDetectFrame(buffer, width, height, currentAction, result);
			quality.faceType = toFaceType(result.faceInspector.faceType);
			quality.faceNum = result.faceInspector.faceNum;
			quality.x = result.faceInspector.faceRect.x;
			quality.y = result.faceInspector.faceRect.y;
			quality.width = result.faceInspector.faceRect.width;
			quality.height = result.faceInspector.faceRect.height;
		
			if (result.liveState == 0){
				if (quality.faceNum > 0) {
					// The frame itself becomes the preview image only when a face was found.
					quality.faceImage= toBitmap(buffer, width, height);
				}

				Message msg = handler.obtainMessage();
				msg.obj = quality;
				msg.what = 1;
				msg.arg1 = (prompted) ? LiveStatus.Check.ordinal() : LiveStatus.None.ordinal();
				handler.sendMessage(msg);
			} else if (result.liveState == 1) {
				THIDLiveDetectLibrary.INSTANCE.reset();
				// For a verdict the image comes from native memory as packed RGB at 3 bytes per
				// pixel, e.g. 4 x 2 gives 24 bytes.
				int length = result.width * result.height * 3;
				byte[] image = result.data.getByteArray(0, length);
				quality.faceImage = toBitmap(image, result.width, result.height);

				Message msg = handler.obtainMessage();
				msg.obj = quality;
				msg.what = 1;
				msg.arg1 = LiveStatus.Live.ordinal();
				handler.sendMessage(msg);
			} else if (result.liveState == 2) {
				THIDLiveDetectLibrary.INSTANCE.reset();
				int length = result.width * result.height * 3;
				byte[] image = result.data.getByteArray(0, length);
				quality.faceImage = toBitmap(image, result.width, result.height);

				Message msg = handler.obtainMessage();
				msg.obj = quality;
				msg.what = 1;
				msg.arg1 = LiveStatus.NotLive.ordinal();
				handler.sendMessage(msg);
			} else if (result.liveState == 3) {
				THIDLiveDetectLibrary.INSTANCE.reset();
				if (quality.faceNum > 0) {
					quality.faceImage= toBitmap(buffer, width, height);
				}

				Message msg = handler.obtainMessage();
				msg.obj = quality;
				msg.what = 1;
				msg.arg1 = LiveStatus.NotSure.ordinal();
				handler.sendMessage(msg);
			}
			
			// Runs for every frame, whatever the liveState, so timing advances even when the face
			// is not valid.
			updateActionState(quality.faceType, result.actionIsPass);
		}

		public void pushFrame(byte[] data, int format, int width, int height, int rotation, boolean mirror) {
			if (finished == false) {
				// Overwrites any frame that run has not yet picked up.
				imageBuffer.setData(data, format, width, height, rotation, mirror);
				framePending = true;
			}
		}

		@Override
		public void run() {
			// This is a busy-wait that polls framePending. A frame pushed while one is being
			// detected replaces the pending data, so only the newest frame is kept; one pushed
			// during the conversion waits for the buffer's lock.
			while (running == true) {
				if (framePending) {
					byte[] buffer;
					int width, height, rotation;
					synchronized (imageBuffer) {
						width = imageBuffer.width;
						height = imageBuffer.height;
						rotation = imageBuffer.rotation;
						// 3 bytes per RGB pixel, e.g. 640 x 480 gives 921600 bytes.
						buffer = new byte[width * height * 3];
						ImageTranslator.yuv2rgb(imageBuffer.data, buffer, width, height, rotation, imageBuffer.mirror);
					}
					// A quarter turn swaps the output's dimensions, so height and width are passed
					// swapped.
					if (rotation == 90 || rotation == 270) {
						detectFrame(buffer, height, width);
					} else {
						detectFrame(buffer, width, height);
					}
					
					// Cleared after detection, so a frame pushed during detectFrame is processed
					// only when a later push sets the flag again.
					framePending = false;
				}
			}
		}

		/**
		 * Stores each ActionConfig in its per-action slot, with a later entry for the same action
		 * replacing an earlier one, and records the sequence as ordinal digits. It then resets the
		 * state machine to prepare for the first action.
		 */
		public void setActions(List<ActionConfig> actions) {
			StringBuilder builder = new StringBuilder();
			if (actions != null && actions.size() != 0) {
				for (ActionConfig ac : actions) {
					Action action = ac.action;
					if (action == Action.Still) {
						stillConfig = ac;	
					} else if (action == Action.Nod) {
						nodConfig = ac;
					} else if (action == Action.Shake) {
						shakeConfig = ac;
					} else if (action == Action.Blink) {
						blinkConfig = ac;
					} else if (action == Action.OpenMouth) {
						openMouthConfig = ac;
					}
					
					builder.append(action.ordinal());

				}
			} else {
				Action action = Action.Still;
				stillConfig = new ActionConfig();
				stillConfig.action = action;
				stillConfig.actionTimeout = 8000;
				stillConfig.prepareInterval = 1000;
				
				builder.append(action.ordinal());
			}

			actionSequence = parseActionSequence(builder.toString());
			
			currentAction = 0;
			// The builder always holds at least one digit, so index 0 exists.
			nextAction = actionSequence[0];
			finished = false;
			prompted = false;
		}
		
		/**
		 * Worked case with the default single Still: the first valid frame at t = 0 sets
		 * actionStartTime. The first frame after t = 1000 ms sets actionIndex to 0, starts Still
		 * and posts beginAction. A later frame with actionIsPass posts a Pass end and, being at
		 * the last index, moves to code 6. Without a pass within the timeout, a Timeout end is
		 * posted instead.
		 */
		private void updateActionState(FaceType faceType, Boolean actionIsPass) {	
			if (faceType == FaceType.HS_FACE_TYPE_VALID){
				validFrameCount++;
				if (validFrameCount == 1){
					actionStartTime = System.currentTimeMillis();
				}
			}

			long time = System.currentTimeMillis();
			
			// Preparing: once nextAction's prepare interval has elapsed since actionStartTime,
			// advance to the next index and begin that action.
			if (currentAction == 0) {
				if (actionStartTime > 0) {
					int prepareInterval = getPrepareInterval(nextAction);
					if (time - actionStartTime > prepareInterval) {
						actionIndex++;
						prompted = true;
						if (actionIndex < actionSequence.length) {
							currentAction = actionSequence[actionIndex];	
							actionStartTime = System.currentTimeMillis();

							Message msg = handler.obtainMessage();
							msg.what = 2;
							msg.obj = toAction(currentAction);
							msg.arg1 = ActionStatus.Wait.ordinal();
							handler.sendMessage(msg);
						}
					}
				}
			} else {
				// The timeout check comes first, so a pass on a frame past the timeout is not
				// reported.
				if (actionStartTime > 0 && time - actionStartTime > getActionTimeout(currentAction)) {
					Message msg = handler.obtainMessage();
					msg.what = 3;
					msg.obj = toAction(currentAction);
					msg.arg1 = ActionStatus.Timeout.ordinal();
					handler.sendMessage(msg);
				} else {
					if (actionIsPass) {
						Message msg = handler.obtainMessage();
						msg.what = 3;
						msg.obj = toAction(currentAction);
						msg.arg1 = ActionStatus.Pass.ordinal();
						handler.sendMessage(msg);
						
						// More actions remain: return to preparing, timed from now.
						if (actionIndex < actionSequence.length - 1) {
							currentAction = 0;
							nextAction = actionSequence[actionIndex + 1];
							actionStartTime = System.currentTimeMillis();
						}
						if (actionIndex == actionSequence.length - 1) {
							// After the last action, code 6 leaves the state machine outside the 1
							// to 5 range.
							currentAction = 6;
							nextAction = 6;
							actionStartTime = System.currentTimeMillis();
						}
					}
				}
			}
		}

		private FaceType toFaceType(int value) {
			// Values outside 0 to 14 map to HS_FACE_TYPE_NULL.
			FaceType result = FaceType.HS_FACE_TYPE_NULL;
			switch (value) {
			case 0:
				result = FaceType.HS_FACE_TYPE_NULL; break;
			case 1:
				result = FaceType.HS_FACE_TYPE_VALID; break;
			case 2:
				result = FaceType.HS_FACE_TYPE_CLOSE; break;
			case 3:
				result = FaceType.HS_FACE_TYPE_FAR; break;
			case 4:
				result = FaceType.HS_FACE_TYPE_OUTSIDE; break;
			case 5:
				result = FaceType.HS_FACE_TYPE_YAW; break;
			case 6:
				result = FaceType.HS_FACE_TYPE_PITCH; break;
			case 7:
				result = FaceType.HS_FACE_TYPE_ROLL; break;
			case 8:
				result = FaceType.HS_FACE_TYPE_BLUR; break;
			case 9:
				result = FaceType.HS_FACE_TYPE_LIGHT; break;
			case 10:
				result = FaceType.HS_FACE_TYPE_MASK; break;
			case 11:
				result = FaceType.HS_FACE_TYPE_EYE_OCCLUSION; break;
			case 12:
				result = FaceType.HS_FACE_TYPE_MOUTH_OCCLUSION; break;
			case 13:
				result = FaceType.HS_FACE_TYPE_NOSE_OCCLUSION; break;
			case 14:
				result = FaceType.HS_FACE_TYPE_DISCONTINUOUS; break; 
			}
			
			return result;
		}
		
		private Action toAction(int value) {
			// Codes outside 1 to 5, including 0 and 6, map to Idle.
			Action result = Action.Idle;
			if (value == 1) {
				result = Action.Still;
			} else if (value == 2) {
				result = Action.Nod;
			} else if (value == 3) {
				result = Action.Shake;
			} else if (value == 4) {
				result = Action.Blink;
			} else if (value == 5) {
				result = Action.OpenMouth;
			}
			
			return result;
		}
		
		// Expands RGB triples to RGBA with opaque alpha
		private Bitmap toBitmap(byte[] data, int width, int height) {
			Bitmap result = null;
			// Non-positive sizes yield null instead of a Bitmap.
			if (width > 0 && height > 0) {
				byte[] copy = new byte[data.length * 4];
				for (int i = 0; i < data.length / 3; i++) {
					copy[i * 4] = data[i * 3];
					copy[i * 4 + 1] = data[i * 3 + 1];
					copy[i * 4 + 2] = data[i * 3 + 2];
					// -1 as a signed byte is 0xFF. ARGB_8888 stores bytes in R, G, B, A order in
					// memory, so copyPixelsFromBuffer reads these as opaque pixels.
					copy[i * 4 + 3] = -1;
				}
				Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
				bitmap.copyPixelsFromBuffer(ByteBuffer.wrap(copy));
				
				result = bitmap;
			}
			
			return result;
		}
	}
}
