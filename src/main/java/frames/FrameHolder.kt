package frames

/** What a video decode finds out about its source: frame count, orientation and output size. */
class FrameHolder {
    var frameCount = 0
    var isPortrait = false
    var width = 0
    var height = 0
}
