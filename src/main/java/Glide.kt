/*
 * Static helper that loads an image URL into a ShapeableImageView through the Glide library, bound
 * to the given context.
 */
import android.content.Context
import com.google.android.material.imageview.ShapeableImageView

class Glide {
    companion object{
        fun loadImage(context:Context, imageUrl:String, shapedImageView: ShapeableImageView){
            com.bumptech.glide.Glide.with(context).load(imageUrl).into(shapedImageView)
        }
    }
}
