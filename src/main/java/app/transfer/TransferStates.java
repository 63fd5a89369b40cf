package app.transfer;

public interface TransferStates {
    /** The operational status of a file transfer. */
    enum Status2 {
        IN_PROGRESS,
        PAUSED,
        WAITING_FOR_WIFI,
        WAITING_FOR_NETWORK
    }
}
