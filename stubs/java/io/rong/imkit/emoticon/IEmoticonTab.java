// Stand-in for RongCloud IMKit (io.rong.imkit.emoticon.IEmoticonTab): an emoticon page; the plain
// conversation screen of this stand-in shows no emoticon panel.
package io.rong.imkit.emoticon;

/**
 * Unlike IMKit's IEmoticonTab, this stub declares no methods.
 */
public interface IEmoticonTab {
}
