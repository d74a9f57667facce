/*
 * Integration tests that start the whole application and check services, repositories, security
 * and web pages together. Each test runs in a transaction that is rolled back at its end, so
 * saves, deletes and disables stay inside that test. A local HTTP server answers postal code
 * lookups, and MockMvc drives login, forms and pages, with @WithUserDetails loading named users
 * through the JDBC user manager.
 */
package fr.eni.enchere;

import static org.junit.jupiter.api.Assertions.*;
import static org.hamcrest.Matchers.*;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestBuilders.formLogin;
import static org.springframework.security.test.web.servlet.request.SecurityMockMvcRequestPostProcessors.csrf;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.authenticated;
import static org.springframework.security.test.web.servlet.response.SecurityMockMvcResultMatchers.unauthenticated;
import static org.springframework.test.web.servlet.request.MockMvcRequestBuilders.*;
import static org.springframework.test.web.servlet.result.MockMvcResultMatchers.*;

import fr.eni.enchere.bll.ArticleService;
import fr.eni.enchere.bll.CategorieService;
import fr.eni.enchere.bll.EnchereService;
import fr.eni.enchere.bll.RetraitService;
import fr.eni.enchere.bll.UserService;
import fr.eni.enchere.bo.Article;
import fr.eni.enchere.bo.Enchere;
import fr.eni.enchere.bo.SearchArticleCritere;
import fr.eni.enchere.bo.UserProfil;

import com.sun.net.httpserver.HttpServer;

import java.net.InetSocketAddress;
import java.time.LocalDate;
import java.util.Date;
import java.util.List;
import java.util.Map;

import org.junit.jupiter.api.Test;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.boot.test.autoconfigure.web.servlet.AutoConfigureMockMvc;
import org.springframework.boot.test.context.SpringBootTest;
import org.springframework.security.test.context.support.WithUserDetails;
import org.springframework.test.context.DynamicPropertyRegistry;
import org.springframework.test.context.DynamicPropertySource;
import org.springframework.test.web.servlet.MockMvc;
import org.springframework.test.web.servlet.ResultActions;
import org.springframework.transaction.annotation.Transactional;

@SpringBootTest
@AutoConfigureMockMvc
@Transactional
class EnchereApplicationTests {

	@Autowired
	MockMvc mvc;
	@Autowired
	ArticleService articleService;
	@Autowired
	UserService userService;
	@Autowired
	EnchereService enchereService;
	@Autowired
	RetraitService retraitService;
	@Autowired
	CategorieService categorieService;

	/**
	 * Runs before the context starts, so the application reads this server's URL as its postal
	 * code lookup address.
	 */
	@DynamicPropertySource
	static void apiCodesPostaux(DynamicPropertyRegistry registry) throws Exception {
		// Port 0 lets the system pick a free port, which is read back when the URL is registered.
		HttpServer api = HttpServer.create(new InetSocketAddress("localhost", 0), 0);
		api.createContext("/communes/", exchange -> {
			// substring(10) drops the "/communes/" prefix, leaving the code: "/communes/44000"
			// gives "44000" and so Nantes.
			String ville = Map.of("44000", "Nantes", "35000", "Rennes").get(exchange.getRequestURI().getPath().substring(10));
			byte[] body = ("[{\"nomCommune\":\"" + ville + "\"}]").getBytes();
			exchange.getResponseHeaders().add("Content-Type", "application/json");
			// Only 44000 and 35000 succeed; any other code gets status 404 with a body whose name
			// is "null".
			exchange.sendResponseHeaders(ville == null ? 404 : 200, body.length);
			exchange.getResponseBody().write(body);
			exchange.close();
		});
		api.start();
		registry.add("api.codes-postaux.url", () -> "http://localhost:" + api.getAddress().getPort() + "/communes/");
	}

	@Test
	void signIn() throws Exception {
		// The right password logs in with the USER role; a wrong one does not.
		mvc.perform(formLogin().user("jdupont").password("motdepasse")).andExpect(authenticated().withRoles("USER"));
		mvc.perform(formLogin().user("jdupont").password("faux")).andExpect(unauthenticated());
		// jdupont has to be user 2 for this to work: disabling that id makes the same credentials
		// fail.
		userService.disableUtilisateur(2);
		mvc.perform(formLogin().user("jdupont").password("motdepasse")).andExpect(unauthenticated());
	}

	@Test
	void articles() {
		Article article = new Article();
		article.setNom("Chaise");
		article.setDesc("Chaise de jardin en fer forge");
		article.setDateDebutEnch(new Date());
		article.setDateFinEnch(new Date());
		article.setPrixInitial(15);
		article.setNumCategorie(2);
		article.setNoUtilisateur(3);
		int id = articleService.saveArticle(article);
		Article lu = articleService.findArticleById(id);
		assertEquals("Chaise de jardin en fer forge", lu.getDesc());
		assertEquals(3, lu.getUtilisateur());
		// Six articles after one insert means five exist before the test.
		assertEquals(6, articleService.findAllArticle().size());
		// Title search ignores case: "VELO" matches "Velo de course".
		assertEquals(List.of("Velo de course"), noms(articleService.findArticleByTitle("VELO")));
		// Deleting article 1 is expected to remove its pickup address and its bids as well.
		articleService.deleteArticle(1);
		assertNull(articleService.findArticleById(1));
		assertNull(retraitService.retraitByNumarticle(1));
		assertTrue(enchereService.enchereByArticle(1).isEmpty());
	}

	@Test
	void searchRules() {
		// Every search here runs for user 2 (see search); with no title, category or option, all
		// five articles come back.
		assertEquals(5, search(null, null, null, null).size());
		assertEquals(List.of("Console de jeux"), search("CONSOLE", 1, null, null));
		// Open auctions, whoever bid.
		assertEquals(List.of("Velo de course", "Lampe de bureau"), search(null, null, new String[] { "ouvertes" }, null));
		// Open auctions that user 2 has bid on.
		assertEquals(List.of("Velo de course"), search(null, null, new String[] { "encours" }, null));
		// Ended auctions where user 2's bid is the highest.
		assertEquals(List.of("Table en bois"), search(null, null, new String[] { "remportees" }, null));
		// Sale options also require user 2 to be the seller.
		assertEquals(List.of("Lampe de bureau"), search(null, null, null, new String[] { "encours" }));
		assertEquals(List.of("Console de jeux"), search(null, null, null, new String[] { "nondebutees" }));
		assertEquals(List.of("Veste en cuir"), search(null, null, null, new String[] { "terminees" }));
		// Options combine with OR across both arrays: two purchase matches plus one sale that has
		// not started.
		assertEquals(List.of("Velo de course", "Console de jeux", "Table en bois"),
				search(null, null, new String[] { "encours", "remportees" }, new String[] { "nondebutees" }));
	}

	@Test
	void users() throws Exception {
		UserProfil user = new UserProfil();
		user.setPseudo("pdurand");
		user.setEmail("paul.durand@eni.fr");
		user.setMotDePasse("secret");
		// save encodes the password; the login that follows shows the stored hash checks against
		// "secret".
		userService.setUtilisateur(user);
		mvc.perform(formLogin().user("pdurand").password("secret")).andExpect(authenticated());
		assertTrue(userService.listPseudo().contains("pdurand"));
		assertTrue(userService.listEmail().contains("paul.durand@eni.fr"));
		// The count includes the new user, so three existed before.
		assertEquals(4, userService.listeUtilisateurs().size());
		userService.deleteUtilisateur(2);
		assertNull(userService.utilisateurById(2));
		// Deleting user 2 is expected to also remove article 2.
		assertNull(articleService.findArticleById(2));
	}

	@Test
	void encheres() {
		Enchere enchere = new Enchere();
		enchere.setNoArticle(1);
		enchere.setNoUtilisateur(1);
		enchere.setDateEnchere(new Date());
		enchere.setMontantEnchere(150);
		// Each save also refreshes the article's prix_vente from the highest bid.
		enchereService.setEnchere(enchere);
		assertEquals(150, articleService.findArticleById(1).getPrixVente());
		enchere.setMontantEnchere(200);
		enchereService.setEnchere(enchere);
		// The second bid by the same user replaces the first amount instead of adding a row.
		assertEquals(200, enchereService.enchereByUserAndArticle(1, 1).getMontantEnchere());
		assertEquals(200, articleService.findArticleById(1).getPrixVente());
		// Two bids on article 1: this user's merged bid plus one from another bidder.
		assertEquals(2, enchereService.enchereByArticle(1).size());
		assertEquals(2, enchereService.enchereByUser(1).size());
		// A missing bid gives null, not an exception.
		assertNull(enchereService.enchereByUserAndArticle(3, 1));
	}

	@Test
	void retraitsEtCategories() {
		assertEquals("Rennes", retraitService.retraitByNumarticle(1).getVille());
		assertEquals(4, categorieService.findAllCategories().size());
		assertEquals("Ameublement", categorieService.findCategorieById(2).getLibelle());
	}

	@Test
	void accueilEtRecherche() throws Exception {
		// The anonymous home page lists categories, here "Ameublement".
		mvc.perform(get("/")).andExpect(content().string(containsString("Ameublement")));
		// For an anonymous visitor the purchase option has no effect: all five articles come back.
		assertEquals(5, noms(mvc.perform(get("/accueil").param("achatOption", "remportees"))).size());
		// POST search by title; an empty title with a category filters on the category alone.
		assertEquals(List.of("Velo de course"), noms(mvc.perform(post("/accueil").with(csrf()).param("searchTitle", "velo"))));
		assertEquals(List.of("Table en bois", "Lampe de bureau"),
				noms(mvc.perform(post("/accueil").with(csrf()).param("searchTitle", "").param("searchCategory", "2"))));
	}

	@Test
	@WithUserDetails("jdupont")
	void optionsConnecte() throws Exception {
		// Logged in as jdupont, purchase and sale options take effect.
		assertEquals(List.of("Table en bois"), noms(mvc.perform(get("/accueil").param("achatOption", "remportees"))));
		assertEquals(List.of("Console de jeux"),
				noms(mvc.perform(post("/accueil").with(csrf()).param("searchTitle", "").param("venteOption", "nondebutees"))));
	}

	@Test
	@WithUserDetails("jdupont")
	void pageArticle() throws Exception {
		// The page escapes & as &amp;, so the category label is checked in escaped form, along
		// with seller, pickup address and best offer.
		mvc.perform(get("/article/show").param("id", "1")).andExpect(content().string(allOf(containsString("Velo de course"),
				containsString("Sport &amp; Loisirs"), containsString("mmartin"), containsString("5 rue Saint Malo 35000 Rennes"),
				containsString("Meilleure offre : <span>120"))));
		// The /article/{id} path form also shows an article.
		mvc.perform(get("/article/3")).andExpect(content().string(containsString("Table en bois")));
	}

	@Test
	void pageArticleAnonyme() throws Exception {
		// Anonymous requests for article pages are sent back home even though security lets these
		// URLs through.
		mvc.perform(get("/article/show").param("id", "1")).andExpect(redirectedUrl("/accueil"));
		mvc.perform(get("/article")).andExpect(redirectedUrl("/accueil"));
	}

	@Test
	@WithUserDetails("jdupont")
	void nouvelArticle() throws Exception {
		// The new-article form is expected to hold 44000 as a postal code value and to list
		// categories.
		mvc.perform(get("/article/new")).andExpect(content().string(allOf(containsString("value=\"44000\""), containsString("Informatique"))));
		// Each case changes one field of an otherwise valid sale so that one error message is
		// checked.
		vendre("Ab", "44000", "Nantes", 5).andExpect(model().attribute("erreur", "Le nom de l'article doit contenir au moin 3 caractères."));
		// A null end sends an empty end date.
		vendre("Clavier", "44000", "Nantes", null).andExpect(model().attribute("erreur", "La date de fin n'est pas valide."));
		// fin -1 puts the end one day before the start.
		vendre("Clavier", "44000", "Nantes", -1)
				.andExpect(model().attribute("erreur", "La date de fin d'enchère ne peux pas être infèrieur à la date de début."));
		// 00000 is unknown to the local lookup, which answers 404.
		vendre("Clavier", "00000", "Nantes", 5).andExpect(model().attribute("erreur", "La ville n'est pas valide."));
		// 44000 maps to Nantes, so the error suggests that city.
		vendre("Clavier", "44000", "Rennes", 5).andExpect(model().attribute("erreur", "Essayer : Nantes"));
		// 35000 with Rennes is valid: the sale is saved and the user is redirected.
		vendre("Clavier", "35000", "Rennes", 5).andExpect(redirectedUrl("/accueil"));
		Article article = articleService.findArticleByTitle("Clavier").get(0);
		assertEquals("Rennes", retraitService.retraitByNumarticle(article.getId()).getVille());
	}

	@Test
	@WithUserDetails("mmartin")
	void encherir() throws Exception {
		// A bid of 300 on article 4 redirects to its page, which then shows 300 as the best offer.
		mvc.perform(post("/enchere/incEnchere").with(csrf()).param("montantEnchere", "300").param("articleId", "4"))
				.andExpect(redirectedUrl("/article/show?id=4"));
		mvc.perform(get("/article/show").param("id", "4")).andExpect(content().string(containsString("Meilleure offre : <span>300")));
	}

	@Test
	@WithUserDetails("admin")
	void admin() throws Exception {
		// The admin page shows category labels, here "Vêtement".
		mvc.perform(get("/admin")).andExpect(content().string(containsString("Vêtement")));
	}

	@Test
	@WithUserDetails("jdupont")
	void adminRefuse() throws Exception {
		// A USER-role account gets 403 on /admin.
		mvc.perform(get("/admin")).andExpect(status().isForbidden());
	}

	/**
	 * Posts a multipart sale form starting two days from today; fin counts days after the start,
	 * and null sends an empty end date.
	 */
	private ResultActions vendre(String nom, String codePostal, String ville, Integer fin) throws Exception {
		return mvc.perform(multipart("/article/new").with(csrf()).param("nom", nom).param("desc", "Clavier mecanique sans fil")
				.param("numCategorie", "1").param("prixInitial", "30").param("dateDebut", LocalDate.now().plusDays(2).toString())
				.param("dateFin", fin == null ? "" : LocalDate.now().plusDays(2 + fin).toString()).param("rue", "10 rue Crebillon")
				.param("code_postal", codePostal).param("ville", ville));
	}

	/**
	 * Reads the "articles" model attribute and keeps only the names; the cast is unchecked.
	 */
	@SuppressWarnings("unchecked")
	private static List<String> noms(ResultActions result) {
		return noms((List<Article>) result.andReturn().getModelAndView().getModel().get("articles"));
	}

	/**
	 * Builds search criteria for user 2 in every call, so purchase and sale options refer to that
	 * user.
	 */
	private List<String> search(String title, Integer categorie, String[] achat, String[] vente) {
		SearchArticleCritere critere = new SearchArticleCritere();
		critere.setTitle(title);
		critere.setNoCategorie(categorie);
		critere.setNoVendeur(2);
		critere.setAchatOptions(achat);
		critere.setVenteOptions(vente);
		return noms(articleService.searchArticle(critere));
	}

	private static List<String> noms(List<Article> articles) {
		// Names keep list order, so list assertions also check order.
		return articles.stream().map(Article::getNom).toList();
	}
}
