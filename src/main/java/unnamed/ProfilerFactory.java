package unnamed;

/** Creates the profilers. */
public class ProfilerFactory {
  private static final ProfilerFactory DEFAULT = new ProfilerFactory();

  /** The shared factory. */
  public static ProfilerFactory getDefault() {
    return DEFAULT;
  }
  /** A new profiler reporting on the logger named <code>name</code>. */
  public Profiler createProfiler (String name, Object owner) {
    // Each profiler keeps its own report count, even for the same name.
    return new Profiler (name, owner);
  }
}
