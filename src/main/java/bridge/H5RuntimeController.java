package bridge;

/** Controls the H5 runtime (load mode, reload, offline pack) for SystemBridge (MainActivity). */
public interface H5RuntimeController {
}
