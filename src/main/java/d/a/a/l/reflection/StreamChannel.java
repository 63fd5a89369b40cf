package d.a.a.l.reflection;

import android.net.LocalSocket;
import android.net.LocalSocketAddress;

import app.reflection.ReflectionFramework;
import app.reflection.XdrReader;
import app.reflection.XdrWriter;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.Closeable;
import java.net.Socket;
import java.util.concurrent.RejectedExecutionException;

/**
 * The reflection channel to the engine at one address ("UDS:<path>", a local socket in the file
 * system, or "IP4:<host>:<port>", a TCP socket). Each message goes as a little-endian uint32 length
 * and the message itself. It connects on its own thread, again after each loss, until closed; the
 * state changes and the messages it receives are handed on on the client's executor thread.
 */
public final class StreamChannel extends AbstractChannel implements Runnable {
    /** The pause between two attempts to reach the engine. */
    public static final long RETRY_MILLIS = 200L;

    public final String address;
    public final SingleThreadExecutor executor;
    public final ReflectionFramework framework;
    public final Thread thread;
    public volatile boolean closed;
    private volatile Closeable socket;
    private volatile OutputStream output;

    public StreamChannel(final String address, final SingleThreadExecutor executor, final ReflectionFramework framework) {
        this.address = address;
        this.executor = executor;
        this.framework = framework;
        this.thread = new Thread(this, "ReflectionChannel " + address);
        this.thread.setDaemon(true);
    }

    @Override
    public void open() {
        thread.start();
    }

    @Override
    public void run() {
        while (!closed) {
            try {
                final InputStream input = connect();
                post(this::setChannelAvailable);
                try {
                    final DataInputStream in = new DataInputStream(input);
                    while (!closed) {
                        final int size = Integer.reverseBytes(in.readInt());
                        final byte[] message = new byte[size];
                        in.readFully(message);
                        post(() -> {
                            final XdrReader reader = new XdrReader();
                            reader.wrap(message, size);
                            framework.dispatch(reader, size);
                        });
                    }
                } finally {
                    disconnect();
                    if (!closed) {
                        post(this::setChannelUnavailable);
                    }
                }
            } catch (IOException e) {
                // Not reached or lost: tried again after a pause.
                disconnect();
                try {
                    Thread.sleep(RETRY_MILLIS);
                } catch (InterruptedException ie) {
                    return;
                }
            }
        }
    }

    private InputStream connect() throws IOException {
        if (address.startsWith("UDS:")) {
            final LocalSocket local = new LocalSocket();
            socket = local;
            local.connect(new LocalSocketAddress(address.substring(4), LocalSocketAddress.Namespace.FILESYSTEM));
            output = local.getOutputStream();
            return local.getInputStream();
        }
        if (address.startsWith("IP4:")) {
            final int colon = address.lastIndexOf(':');
            final Socket tcp = new Socket(address.substring(4, colon), Integer.parseInt(address.substring(colon + 1)));
            socket = tcp;
            output = tcp.getOutputStream();
            return tcp.getInputStream();
        }
        throw new IllegalArgumentException("Unsupported reflection address: " + address);
    }

    private void disconnect() {
        output = null;
        final Closeable current = socket;
        if (current != null) {
            try {
                current.close();
            } catch (IOException e) {
                // already closed
            }
        }
    }

    private void post(final Runnable task) {
        try {
            executor.execute(task);
        } catch (RejectedExecutionException e) {
            // The client is shutting down.
        }
    }

    @Override
    public void handleMessage(final XdrWriter message, final int size) {
        final OutputStream out = output;
        if (out == null) {
            return;
        }
        final byte[] frame = new byte[4 + size];
        for (int i = 0; i < 4; i++) {
            frame[i] = (byte) (size >>> (8 * i));
        }
        System.arraycopy(message.getBuffer(), 0, frame, 4, size);
        try {
            synchronized (this) {
                out.write(frame);
                out.flush();
            }
        } catch (IOException e) {
            // The reader sees the loss and reports it.
            disconnect();
        }
    }

    @Override
    public void close() {
        closed = true;
        disconnect();
        thread.interrupt();
    }
}
