package com.baidu.liantian.extract;

import com.baidu.idl.face.platform.FaceConfig;
import com.baidu.idl.face.platform.model.FaceExtInfo;
import com.baidu.idl.face.platform.model.VisPhoInfo;
import com.baidu.idl.main.facesdk.FaceInfo;
import com.baidu.idl.main.facesdk.model.BDFaceImageInstance;
import com.baidu.protect.sdk.Ade00fdb83382573c09a750bd702089c5c2225773;

import java.util.ArrayList;

/**
 * Converts raw face detections into extended face info and pulls VisPhoInfo lists out of a face
 * and its cropped image. The config, a single face info and a face-info array are kept in public
 * fields that its calls share. extractVisPho and extractVisPhoAlt have identical signatures and
 * differ only in the tag they pass, so callers choose between them by name alone.
 */
public class VisPhotoExtractor {

    public FaceConfig faceConfig;
    public FaceExtInfo faceExtInfo;
    public FaceExtInfo[] faceExtInfos;

    public ArrayList<VisPhoInfo> extractVisPho(FaceExtInfo faceExtInfo, BDFaceImageInstance cropImage) {
        return (ArrayList) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15554, this, faceExtInfo, cropImage);
    }

    /**
     * The (Object) cast keeps the FaceInfo[] as a single argument instead of letting a varargs
     * parameter spread it out.
     */
    public FaceExtInfo[] convertFaces(FaceInfo[] faceInfos) {
        return (FaceExtInfo[]) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15553, this, (Object) faceInfos);
    }


    public ArrayList<VisPhoInfo> extractVisPhoAlt(FaceExtInfo faceExtInfo, BDFaceImageInstance cropImage) {
        return (ArrayList) Ade00fdb83382573c09a750bd702089c5c2225773.l(-15556, this, faceExtInfo, cropImage);
    }
}
