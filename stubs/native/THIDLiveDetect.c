/*
 * Stand-in for the native liveness engine libTHIDLiveDetect (com.dravelin.live.vl.sdk.THIDLiveDetectLibrary,
 * loaded through JNA). It has no licence and no model: init and checkLicExpire refuse every licence, the
 * detection calls answer "need init", and only the NV21 image calls do their pixel work.
 * Built with gcc during the Maven build into target/native (found through -Djna.library.path).
 */
#include <stdlib.h>
#include <string.h>

#define LIC_NULL 1
#define LIC_ERROR 3
#define NEED_INIT 5

static int refuse(const char *license) {
    return (license == NULL || license[0] == '\0') ? LIC_NULL : LIC_ERROR;
}

int init(const char *model_path, const char *license, const char *key, int version, const char *log_path) {
    return refuse(license);
}

int checkLicExpire(const char *license, int *remain_days) {
    return refuse(license);
}

int uninit(void) { return NEED_INIT; }

int reset(void) { return NEED_INIT; }

void setLiveParam(void *param) { }

int liveDetectFrame(const unsigned char *nv21, int width, int height, int action, void *result) {
    return NEED_INIT;
}

int yuv2rgb(const unsigned char *src, unsigned char *dst, int width, int height, int angle, int mirror) {
    return NEED_INIT;
}

static unsigned char clamp(double v) {
    return v < 0 ? 0 : v > 255 ? 255 : (unsigned char) (v + 0.5);
}

/* Full-range BT.601 (as camera NV21 frames are): one pixel to r, g, b. */
static void pixel(const unsigned char *yuv, int width, int height, int x, int y, unsigned char *rgb) {
    const unsigned char *vu = yuv + width * height + (y / 2) * width + (x / 2) * 2;
    double l = yuv[y * width + x], v = vu[0] - 128.0, u = vu[1] - 128.0;
    rgb[0] = clamp(l + 1.402 * v);
    rgb[1] = clamp(l - 0.344136 * u - 0.714136 * v);
    rgb[2] = clamp(l + 1.772 * u);
}

int yuv420sp2rgb(const unsigned char *yuv, unsigned char *rgb, int width, int height) {
    for (int y = 0; y < height; y++)
        for (int x = 0; x < width; x++)
            pixel(yuv, width, height, x, y, rgb + (y * width + x) * 3);
    return 0;
}

int yuv2argb(const unsigned char *yuv, int *argb, int width, int height) {
    unsigned char c[3];
    for (int y = 0; y < height; y++)
        for (int x = 0; x < width; x++) {
            pixel(yuv, width, height, x, y, c);
            argb[y * width + x] = (int) (0xFF000000u | (c[0] << 16) | (c[1] << 8) | c[2]);
        }
    return 0;
}

/* Turns a w x h plane of cells (size bytes each) clockwise by angle (90 or 270), then mirrors it. */
static void turn(const unsigned char *src, unsigned char *dst, int w, int h, int size, int angle, int mirror) {
    for (int y = 0; y < h; y++)
        for (int x = 0; x < w; x++) {
            int nx = angle == 90 ? h - 1 - y : y;
            int ny = angle == 90 ? x : w - 1 - x;
            if (mirror)
                nx = h - 1 - nx;
            memcpy(dst + (ny * h + nx) * size, src + (y * w + x) * size, size);
        }
}

int yuv420spRotate(unsigned char *yuv, int width, int height, int angle, int mirror) {
    int length = width * height * 3 / 2;
    unsigned char *copy;
    if (angle != 90 && angle != 270)
        return -1;
    copy = malloc(length);
    if (copy == NULL)
        return -1;
    memcpy(copy, yuv, length);
    turn(copy, yuv, width, height, 1, angle, mirror);
    turn(copy + width * height, yuv + width * height, width / 2, height / 2, 2, angle, mirror);
    free(copy);
    return 0;
}

/* Turns the frame by 180 degrees: both planes read backwards, each VU pair kept in order. */
int yuv420spFlip(unsigned char *yuv, int width, int height) {
    int pixels = width * height;
    unsigned char t, *vu = yuv + pixels;
    for (int i = 0, j = pixels - 1; i < j; i++, j--) {
        t = yuv[i]; yuv[i] = yuv[j]; yuv[j] = t;
    }
    for (int i = 0, j = pixels / 4 - 1; i < j; i++, j--) {
        t = vu[2 * i]; vu[2 * i] = vu[2 * j]; vu[2 * j] = t;
        t = vu[2 * i + 1]; vu[2 * i + 1] = vu[2 * j + 1]; vu[2 * j + 1] = t;
    }
    return 0;
}
