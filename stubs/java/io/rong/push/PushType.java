// Stand-in for RongCloud push (io.rong.push.PushType): which push channel brought a notice.
package io.rong.push;

public enum PushType {
    /**
     * Only RONG exists here; the real enum also lists other push channels.
     */
    RONG
}
