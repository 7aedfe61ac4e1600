/*
 * Adapts seven callback interfaces to one target object given at construction, casting target to
 * whatever each override needs. The largest path loads a rules model from a file: it parses
 * tensors from the file, renames their keys through RulesModel.keyMapping, builds the model, then
 * starts a download for each waiting task with a callback holding that model. Other overrides
 * decode a cursor row into an overlay, score a codec for a media format, notify a playback
 * listener, finish activating remote config, and clean up an event store.
 */
package dispatch

import abt.ExperimentException
import android.database.Cursor
import android.util.Log
import app.crash.CrashGuard
import app.dispatch2.ListenerSet
import arch.Transform
import charsets.CharsetConstants
import codec.CodecInfo
import codec.CodecSelector
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import configstore.ConfigSnapshot
import download.FileFetcher
import indexing.SqlOverlayReader
import modelrules.FloatTensor
import modelrules.ModelFileParser
import modelrules.ModelLoader
import modelrules.ModelReadyCallback
import modelrules.RulesModel
import org.json.JSONException
import org.json.JSONObject
import player.MediaEntry
import player.MediaFormat
import player.PlaybackEngine
import remoteconfig.RemoteConfigClient
import sync.TransactionGuard
import transport.EventStore
import util.ValueMapper
import java.io.DataInputStream
import java.io.File
import java.io.FileInputStream
import java.io.InputStream
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.Arrays
import java.util.HashMap

class ResultCallback(val target: Any): ListenerSet.Event, TransactionGuard.Section, Transform, ValueMapper, CodecSelector.ScoreProvider, FileFetcher.Callback, Continuation<Any?, Any?> {

    /**
     * Any failure while parsing, renaming or building leaves model null, and then no task gets a
     * download.
     */
    override fun loadRulesFromFile(file: File) {
        val slaves = target as List<ModelLoader.Task>
        // File layout: 4-byte little-endian JSON length, JSON of tensor shapes, then little-endian float data.
        val tensors: HashMap<String, FloatTensor>? = run parse@{
            if (!CrashGuard.isBlocked(ModelFileParser::class.java)) {
                try {
                    // The whole file is read into memory at once, sized by available().
                    val stream: InputStream = FileInputStream(file)
                    val dataStream = DataInputStream(stream)
                    val bytes = try {
                        ByteArray(stream.available()).also { dataStream.readFully(it) }
                    } finally {
                        dataStream.close()
                    }
                    val available = bytes.size
                    // A file shorter than the 4-byte length header yields no tensors.
                    if (available >= 4) {
                        val header = ByteBuffer.wrap(bytes, 0, 4)
                        header.order(ByteOrder.LITTLE_ENDIAN)
                        val jsonLength = header.int
                        // position starts at the first byte after the JSON header, where float
                        // data begins.
                        var position = jsonLength + 4
                        if (available >= position) {
                            val json = String(bytes, 4, jsonLength, CharsetConstants.jsonCharset)
                            val root = JSONObject(json)
                            val names = root.names()
                            val length = names.length()
                            val keys = arrayOfNulls<String>(length)
                            for (index in 0 until length) {
                                keys[index] = names.getString(index)
                            }
                            // Tensor names are sorted so the data section is read in name order;
                            // with shapes {"b":[2],"a":[3]}, "a" takes the first 12 bytes after
                            // the header and "b" the next 8.
                            if (length > 1) {
                                Arrays.sort(keys)
                            }
                            val parsed = HashMap<String, FloatTensor>()
                            for (name in keys) {
                                if (name == null) {
                                    continue
                                }
                                val shapeArray = root.getJSONArray(name)
                                val shapeLength = shapeArray.length()
                                val shape = IntArray(shapeLength)
                                // size is the product of the dimensions, so an empty shape counts
                                // as one float.
                                var size = 1
                                for (index in 0 until shapeLength) {
                                    shape[index] = shapeArray.getInt(index)
                                    size *= shape[index]
                                }
                                val byteCount = size * 4
                                val end = position + byteCount
                                // One tensor running past the end of the file discards every
                                // tensor parsed so far.
                                if (end > available) {
                                    return@parse null
                                }
                                val data = ByteBuffer.wrap(bytes, position, byteCount)
                                data.order(ByteOrder.LITTLE_ENDIAN)
                                val tensor = FloatTensor(shape)
                                data.asFloatBuffer().get(tensor.data, 0, size)
                                parsed[name] = tensor
                                position = end
                            }
                            return@parse parsed
                        }
                    }
                } catch (e: Exception) {
                    // An unreadable model file yields no model.
                } catch (e: Throwable) {
                    CrashGuard.handle(ModelFileParser::class.java, e)
                }
            }
            null
        }
        val rawInput: HashMap<String, FloatTensor>? = run remap@{
            if (tensors != null) {
                val result = HashMap<String, FloatTensor>()
                val mapping = if (!CrashGuard.isBlocked(RulesModel::class.java)) {
                    try {
                        RulesModel.keyMapping
                    } catch (e: Throwable) {
                        CrashGuard.handle(RulesModel::class.java, e)
                        null
                    }
                } else {
                    null
                }
                for ((entryKey, value) in tensors) {
                    var key = entryKey
                    if (mapping!!.containsKey(entryKey)) {
                        // A key that is present in the mapping but mapped to null discards the
                        // whole renamed set.
                        key = mapping[entryKey] ?: return@remap null
                    }
                    result[key] = value
                }
                return@remap result
            }
            null
        }
        // A constructor exception from RulesModel also yields no model.
        val model = if (rawInput != null) {
            try {
                RulesModel(rawInput)
            } catch (e: Exception) {
                null
            }
        } else {
            null
        }
        if (model != null) {
            for (task in slaves) {
                // The cache key joins use case, version and a suffix, so use case "app_event" with
                // version 3 gives "app_event_3_rule".
                val key = task.useCase + '_' + task.version + "_rule"
                val callback = ModelReadyCallback(task, model)
                ModelLoader.Task.downloadFile(task.assetUri, key, callback)
            }
        }
    }

    override fun apply(obj: Any?): Any? {
        val reader = target as SqlOverlayReader
        val cursor = obj as Cursor
        // Column 0 holds the int argument and column 1 the blob passed to decodeOverlay.
        return reader.decodeOverlay(cursor.getInt(0), cursor.getBlob(1))
    }

    override fun getScore(obj: Any?): Int {
        val format = target as MediaFormat
        val codecInfo = obj as CodecInfo
        // A codec scores 1 only if its MIME type equals the format's sample type or its
        // alternative type, and it supports the format; for example, a matching MIME type on a
        // codec that rejects the format scores 0.
        return if (codecInfo.mimeType != format.sampleMimeType && codecInfo.mimeType != CodecSelector.alternativeMimeType(format) || !codecInfo.isFormatSupported(format, false)) 0 else 1
    }

    override fun invoke(listener: Any?) {
        val b = target as MediaEntry
        (listener as PlaybackEngine.Listener).onMediaEntryChanged(b)
    }

    /**
     * On success the cached activation task is reset to a completed null result, stored configs
     * are cleared and ABT experiments are replaced; the Boolean result reports whether the task
     * succeeded.
     */
    override fun then(task: Task<Any?>): Any? {
        val client = target as RemoteConfigClient
        if (task.isSuccessful) {
            val cache = client.activatedConfigs
            synchronized(cache) {
                cache.cachedTask = Tasks.forResult(null)
            }
            cache.storage.clear()
            if (task.result != null) {
                val experiments = (task.result as ConfigSnapshot).experiments
                val tracker = client.abtExperiments
                // Without an experiment tracker the experiments are not passed on, but activation
                // still counts as successful.
                if (tracker != null) {
                    try {
                        val values = RemoteConfigClient.toExperimentMaps(experiments)
                        tracker.replaceExperiments(values)
                    } catch (x: JSONException) {
                        Log.e(
                            "FirebaseRemoteConfig",
                            "Could not parse ABT experiments from the JSON response.",
                            x
                        )
                    } catch (x: ExperimentException) {
                        Log.w("FirebaseRemoteConfig", "Could not update ABT experiments.", x)
                    }
                }
            } else {
                Log.e("FirebaseRemoteConfig", "Activated configs written to disk are null.")
            }
            return true
        }
        return false
    }

    override fun execute(): Any? {
        // The result is whatever the store's cleanUp returns.
        return (target as EventStore).cleanUp()
    }

}
