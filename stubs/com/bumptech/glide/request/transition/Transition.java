// Stand-in for Glide (request.transition.Transition): the animation a target may run; none is given here.
package com.bumptech.glide.request.transition;

public interface Transition<R> {
}
