package telsatec

import java.io.InputStream
import java.io.OutputStream

/** Copies this stream to the given output stream, returning the number of bytes copied. */
fun InputStream.copyTo(out: OutputStream, bufferSize: Int = DEFAULT_BUFFER_SIZE): Long {
    var bytesCopied: Long = 0
    val buffer = ByteArray(bufferSize)
    // A read of 0 bytes does not end the loop; only a negative result (end of stream) does.
    var bytes = read(buffer)
    while (bytes >= 0) {
        out.write(buffer, 0, bytes)
        bytesCopied += bytes
        bytes = read(buffer)
    }
    return bytesCopied
}
