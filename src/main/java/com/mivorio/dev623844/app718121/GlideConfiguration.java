package com.mivorio.dev623844.app718121;

import com.bumptech.glide.f_2;
import com.bumptech.glide.load.a_2;

public class GlideConfiguration implements com.bumptech.glide.d.a
{
    @Override
    public final void a(f_2 builder)
    {
        // Decode images as ARGB_8888
        builder.g = a_2.PREFER_ARGB_8888;
    }
}
