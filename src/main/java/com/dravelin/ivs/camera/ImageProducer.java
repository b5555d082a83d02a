/*
 * Bounded frame handoff between a thread calling put and one calling pollData. Three 4:2:0-sized
 * buffers circulate between a free pool and a two-slot queue. When no buffer is free, put reuses
 * the oldest queued frame, so a slow consumer receives newer frames and older ones are dropped.
 */
package com.dravelin.ivs.camera;

import java.util.concurrent.ConcurrentLinkedQueue;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

public class ImageProducer extends ImageSource {
    private static class Item {
        byte[] buf;

        public Item(byte[] buf) {
            this.buf = buf;
        }
    }
    private LinkedBlockingQueue<Item> queue = new LinkedBlockingQueue<>(2);
    private ConcurrentLinkedQueue<Item> pool = new ConcurrentLinkedQueue<>();

    protected ImageProducer() { }

    /**
     * Each buffer holds width*height*3/2 bytes; 640x480 gives 460800.
     */
    public ImageProducer(int width, int height) {
        this.width = width;
        this.height = height;
        for (int i = 0; i < 3; ++i) {
            pool.offer(new Item(new byte[width * height * 3 / 2]));
        }
    }

    @Override
    public boolean pollData(byte[] buf, long millis) {
        Item item = null;
        try {
            item = queue.poll(millis, TimeUnit.MILLISECONDS);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        if (item == null)
            return false;
        System.arraycopy(item.buf, 0, buf, 0,
                Math.min(item.buf.length, buf.length));
        pool.offer(item);
        return true;
    }

    /**
     * Spins until a buffer is free, taking the oldest queued frame if the pool is empty. It then
     * moves queued frames back to the pool until the queue accepts this one.
     */
    public void put(byte[] buf) {
        Item item;
        while (true) {
            item = pool.poll();
            if (item == null)
                item = queue.poll();
            if (item != null)
                break;
        }

        System.arraycopy(buf, 0, item.buf, 0,
                Math.min(buf.length, item.buf.length));

        try {
            while (!queue.offer(item, 1, TimeUnit.MILLISECONDS)) {
                Item oldest = queue.poll();
                if (oldest != null)
                    pool.offer(oldest);
            }
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starting only discards stale queued frames.
     */
    @Override
    public void start() {
        stop();
    }

    @Override
    public void stop() {
        Item it;
        while ((it = queue.poll()) != null) {
            pool.offer(it);
        }
    }
}
