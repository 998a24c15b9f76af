package ui.pooling;

import com.tordevik.postro.R;

/** View tag keys of the pooling container. */
public final class PoolingTagIds {
  public static int listenerHolderTag = R.id.listener_holder_tag;
  public static int poolingContainerTag = R.id.pooling_container_tag;
}
