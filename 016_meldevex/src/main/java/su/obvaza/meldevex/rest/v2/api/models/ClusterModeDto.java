package su.obvaza.meldevex.rest.v2.api.models;

/**
 * Mirrors the String MeldeVexMode.clusterMode; no code names a mode, so no constant is declared.
 */
public enum ClusterModeDto {
  ;

  private String value;

  ClusterModeDto(String value) {
    this.value = value;
  }

  public String getValue() {
    return value;
  }

  @Override
  public String toString() {
    return String.valueOf(value);
  }

  public static ClusterModeDto fromValue(String text) {
    for (ClusterModeDto b : ClusterModeDto.values()) {
      if (String.valueOf(b.value).equals(text)) {
        return b;
      }
    }
    return null;
  }
}
