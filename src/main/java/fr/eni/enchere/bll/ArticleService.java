/*
 * Declares the article operations the controllers use: lookup, save that returns the new article
 * number, deletion, update and search by criteria.
 */
package fr.eni.enchere.bll;

import fr.eni.enchere.bo.Article;
import fr.eni.enchere.bo.SearchArticleCritere;

import java.util.List;

public interface ArticleService {
	
	List<Article> findAllArticle();

	Article findArticleById(int id);

	int saveArticle(Article article);

	void deleteArticle(int id);

	void updateArticle(int id);

	List<Article> findArticleByTitle(String title);
	
	List<Article> searchArticle(SearchArticleCritere search);

}
