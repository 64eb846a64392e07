/*
 * Extensions that wrap Netty buffers and Java streams so they chain, as in
 * buf.outputStream().gzip().forData(). writeList and readList share one format, an int count
 * followed by each element, so a list written with one reads back with the other given matching
 * element functions.
 */
@file:JvmName("Streams")
package lordelix

import io.netty.buffer.ByteBuf
import io.netty.buffer.ByteBufOutputStream
import java.io.DataInput
import java.io.DataInputStream
import java.io.DataOutput
import java.io.DataOutputStream
import java.io.InputStream
import java.io.OutputStream
import java.util.zip.GZIPInputStream
import java.util.zip.GZIPOutputStream

fun ByteBuf.outputStream(): OutputStream = ByteBufOutputStream(this)

fun OutputStream.gzip(): OutputStream = GZIPOutputStream(this)

fun OutputStream.forData(): DataOutputStream = DataOutputStream(this)

fun InputStream.gunzip(): InputStream = GZIPInputStream(this)

fun InputStream.toData(): DataInputStream = DataInputStream(this)

/** The size, then each element. */
inline fun <T> DataOutput.writeList(list: List<T>, write: (T) -> Unit) {
    writeInt(list.size)
    list.forEach(write)
}

inline fun <T> DataInput.readList(read: (DataInput) -> T): List<T> {
    val size = readInt()
    // A negative count makes List throw.
    return List(size) { read(this) }
}
