/*
 * Runs a list of ImageHeaderParser instances in order over one image source until one recognizes
 * it, reporting either the image type or its orientation. Each public entry point adapts its
 * source (a rewindable file descriptor, an InputStream or a ByteBuffer) into an f_2 or g_2
 * callback. The loops c and g call that callback once per parser and stop at the first answer
 * other than -1 or UNKNOWN. Stream sources are rewound or reset after every parser so that the
 * next one reads from the start.
 */
package com.bumptech.glide.load;

import descriptor.FileDescriptorRewinder;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.List;

import pool.ArrayPool;

import stream.MarkableBufferedInputStream;

public final class ImageHeaderParserUtils {

    /**
     * Orientation callback for one parser; -1 means that parser could not tell, and c moves on to
     * the next.
     */
    public interface f_2 {
        int a(ImageHeaderParser parser) throws IOException;
    }

    /**
     * Type counterpart of f_2, where UNKNOWN plays the part of -1 for g.
     */
    public interface g_2 {
        ImageHeaderParser.ImageType a(ImageHeaderParser parser) throws IOException;
    }

    public static int getOrientation(List<ImageHeaderParser> list, final FileDescriptorRewinder fileDescriptorRewinder,
            final ArrayPool arrayPool) throws IOException {
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream stream = null;
                int orientation;
                try {
                    // Each parser gets a new stream over a freshly rewound descriptor, so bytes
                    // read by one parser do not shift where the next one starts.
                    stream = new MarkableBufferedInputStream(
                            new FileInputStream(fileDescriptorRewinder.rewind().getFileDescriptor()), arrayPool);
                    orientation = imageHeaderParser.getOrientation(stream, arrayPool);
                } catch (Throwable error) {
                    // stream is still null if opening it failed, so only a stream that was
                    // actually opened is closed before the error is rethrown.
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    // Rewinding on failure as well leaves the descriptor at the start for whatever
                    // reads it next.
                    fileDescriptorRewinder.rewind();
                    throw error;
                }
                try {
                    // Close errors are swallowed so that a found orientation is still returned.
                    stream.close();
                } catch (IOException ignored) {
                }
                fileDescriptorRewinder.rewind();
                return orientation;
            }
        });
    }

    /**
     * Returns the first result that is not -1, or -1 when the list is empty or no parser answers;
     * an IOException from a parser ends the loop and propagates.
     */
    public static int c(List<ImageHeaderParser> list, f_2 parserOperation) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            int apply = parserOperation.a(list.get(i));
            if (apply != -1) {
                return apply;
            }
        }
        return -1;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list,
            final FileDescriptorRewinder fileDescriptorRewinder, final ArrayPool arrayPool) throws IOException {
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                InputStream stream = null;
                ImageHeaderParser.ImageType type;
                try {
                    stream = new MarkableBufferedInputStream(
                            new FileInputStream(fileDescriptorRewinder.rewind().getFileDescriptor()), arrayPool);
                    // Same open, close and rewind pattern as the orientation variant, except that
                    // the parser reads only the stream and not the pool.
                    type = imageHeaderParser.getType(stream);
                } catch (Throwable error) {
                    if (stream != null) {
                        try {
                            stream.close();
                        } catch (IOException ignored) {
                        }
                    }
                    fileDescriptorRewinder.rewind();
                    throw error;
                }
                try {
                    stream.close();
                } catch (IOException ignored) {
                }
                fileDescriptorRewinder.rewind();
                return type;
            }
        });
    }

    public static int getOrientation(List<ImageHeaderParser> list, InputStream inputStream, final ArrayPool arrayPool)
            throws IOException {
        // A null stream counts as unreadable and gives -1 without consulting any parser.
        if (inputStream == null) {
            return -1;
        }
        // All parsers read the same stream one after another, so it must support mark and reset; a
        // stream without that support is wrapped in a MarkableBufferedInputStream that draws its
        // buffers from arrayPool.
        final InputStream markableStream = !inputStream.markSupported()
                ? new MarkableBufferedInputStream(inputStream, arrayPool) : inputStream;
        // The mark stays valid for 5,242,880 bytes (5 × 1024 × 1024); a parser that reads past
        // that limit can invalidate the mark, and reset may then fail.
        markableStream.mark(5242880);
        return c(list, new f_2() {
            @Override
            public int a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getOrientation(markableStream, arrayPool);
                } finally {
                    // Resetting in finally returns the stream to the mark even when the parser
                    // throws, so each parser sees the header from its first byte.
                    markableStream.reset();
                }
            }
        });
    }

    /**
     * Same first-answer loop as c, with UNKNOWN as the no-answer value and as the result for an
     * empty list.
     */
    public static ImageHeaderParser.ImageType g(List<ImageHeaderParser> list, g_2 typeOperation) throws IOException {
        int size = list.size();
        for (int i = 0; i < size; i++) {
            ImageHeaderParser.ImageType apply = typeOperation.a(list.get(i));
            if (apply != ImageHeaderParser.ImageType.UNKNOWN) {
                return apply;
            }
        }
        return ImageHeaderParser.ImageType.UNKNOWN;
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, InputStream inputStream,
            ArrayPool arrayPool) throws IOException {
        if (inputStream == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        final InputStream markableStream = !inputStream.markSupported()
                ? new MarkableBufferedInputStream(inputStream, arrayPool) : inputStream;
        markableStream.mark(5242880);
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                try {
                    return imageHeaderParser.getType(markableStream);
                } finally {
                    markableStream.reset();
                }
            }
        });
    }

    public static ImageHeaderParser.ImageType getType(List<ImageHeaderParser> list, final ByteBuffer byteBuffer)
            throws IOException {
        // No reset step here; every parser receives the same ByteBuffer object, so any position a
        // parser leaves it at is what the next parser sees.
        if (byteBuffer == null) {
            return ImageHeaderParser.ImageType.UNKNOWN;
        }
        return g(list, new g_2() {
            @Override
            public ImageHeaderParser.ImageType a(ImageHeaderParser imageHeaderParser) throws IOException {
                return imageHeaderParser.getType(byteBuffer);
            }
        });
    }
}
